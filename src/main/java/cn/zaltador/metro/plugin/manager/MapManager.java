/*
 * Opens the TQMap screen with a dataType extra that chooses what it shows: 2 for around data with
 * no points, or 3 for a single point built from the first station of a list. The comm parameter is
 * used only to report a station whose coordinates fail to parse.
 */
package cn.zaltador.metro.plugin.manager;

import android.content.Context;
import android.content.Intent;

import cn.zaltador.map.TQPoint;
import cn.zaltador.map.ui.TQMap;
import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.train.bean.TrainStation;

import java.util.ArrayList;

public class MapManager {

	public static void launchAroundMap(final Context context, final Common comm){

			Intent intent = new Intent(context,TQMap.class);
			// 2: around data
			intent.putExtra("dataType", 2);
	    	context.startActivity(intent);
	}

	public static void launchSinglePointMap(final Context context, final Common comm,final ArrayList<TrainStation> trainStationList){
				Intent intent = new Intent(context,TQMap.class);	
				// 3: single point data
				intent.putExtra("dataType", 3);
				// Only the first station is used; an empty list makes get(0) throw.
				TrainStation st = (TrainStation) trainStationList.get(0);
				TQPoint tp = new TQPoint();
				
				try{
					tp.setLatitude(Double.parseDouble(st.getLat()));
					tp.setLongitude(Double.parseDouble(st.getLot()));
				}catch( Exception e ){
					comm.showToast("抱歉，无法定位当前站点");
					return;
				}
				
				tp.setName(st.getcName());
				tp.setContent("");
				tp.setId(0);
				tp.setDistance(0.0);
				ArrayList<TQPoint> arrTQPoint = new ArrayList<TQPoint>();
				arrTQPoint.add(tp);		
				intent.putExtra("data",arrTQPoint);
	    	context.startActivity(intent);
	}


}
