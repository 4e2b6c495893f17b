/*
 * Shows a grid of the cities named in the main form's city list and marks each one whose database
 * file is already on the SD card with kind "localcity". Tapping a local city switches to it at
 * once. Tapping any other city asks to download it: a background thread asks the update server for
 * a URL, downloads and unzips the archive, then switches city if the database file is present.
 * Long-pressing a local city offers to delete its files, unless it is the current city. The kind
 * strings on the shared metroCity list decide what the adapter and the click handlers do.
 */
package cn.zaltador.metro.city;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.city.adapter.CityBaseAdapter;
import cn.zaltador.metro.city.bean.MetroCity;
import cn.zaltador.metro.city.db.CityDBManager;
import cn.zaltador.metro.comm.baseDialogActivity;
import cn.zaltador.metro.comm.httpDownloadFinishListener;
import cn.zaltador.metro.comm.titleCaptionButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MetroCityActivity extends baseDialogActivity {

	CityBaseAdapter cityBaseAdapter;
	List<MetroCity> metroCity;
	private List<String> downloadedCity;// 用户已下载的城市数据库
	private GridView mGridView;
	private CityDBManager mCityDBManager;
	/**
	 * Read from the "hideBottomBar" intent extra; when it is true, onCreate hides the menubar.
	 */
	private boolean isBottomBar;

	private final String SERVER_URL = "http://update.transit.example/checkupdate.php?";

	/**
	 * 标记用户已下载的城市数据库
	 */
	private void markDownloadedCity(List<String> downloadedCity, List<MetroCity> metroCity) {

		// Each downloaded name is compared with every city's eCity, so every matching entry is
		// marked, duplicates included.
		for (String city: downloadedCity) {
			for (MetroCity cityItem : metroCity) {
				if (city.equals(cityItem.geteCity())) {
					cityItem.setKind("localcity");// localcity
				}
			}
		}
	}

	/**
	 * After a deletion, only the first entry whose eCity matches is set to "delcity". It then no
	 * longer counts as local, so a long press offers nothing and a tap shows the download dialog.
	 */
	final void refreshMetroCity(String dbname, List<MetroCity> metroCity) {
		for (MetroCity mCity : metroCity) {
			if (dbname.equals(mCity.geteCity())) {
				mCity.setKind("delcity");
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Intent it = getIntent();
        if(it != null){
        	isBottomBar = it.getBooleanExtra("hideBottomBar", false);
        }
		
		if(isBottomBar){
			menubar.setVisibility(View.GONE);
		}

		try {
			mGridView = (GridView) findViewById(R.id.gridView);
			mCityDBManager = CityDBManager.getInstance(this, comm);
			// If the database cannot be opened, only a toast is shown and the grid gets no adapter
			// or listeners.
			if (!mCityDBManager.openDataBase()) {
				comm.showToast("貌似出错啦，请重试！");
			} else {

				// 用户已下载的城市
				downloadedCity = new ArrayList<String>();
				// Database file names found in the SD card's "database" folder, matched against
				// each city's eCity.
				downloadedCity = comm.browseSDcard("database");
				
				metroCity = new ArrayList<MetroCity>();
				metroCity = mCityDBManager.getSomeCityByNameList(comm.mainForm.city_list);
				markDownloadedCity(downloadedCity, metroCity);
				cityBaseAdapter = new CityBaseAdapter(this, comm, metroCity);
				mGridView.setAdapter(cityBaseAdapter);
				mGridView.requestFocus();
				mGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The position indexes metroCity directly, which is the same list
								// the adapter was built from.
								showDownloadAlert(metroCity.get(position));
							}
						});
				mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
						// Only local cities can be deleted; for any other city the long press
						// returns false and is not consumed.
						if("localcity".equals(metroCity.get(position).getKind())){
							showDeleteDialog(metroCity.get(position));
							return true;
						}else{
							return false;
						}
					}

				});
				// A persisted counter shows the tip on the first four openings. For example, a
				// stored "3" shows the toast and saves "4", and after that the tip is not shown.
				int tipsIndex = Integer.parseInt(comm.getConfigParams(getPackageName(), "CITY_LONG_PRESS_TIPS","0"));
				if(tipsIndex<4){
					comm.showToast("长按可删除城市数据");
					tipsIndex++;
					comm.setConfigParams(getPackageName(), "CITY_LONG_PRESS_TIPS", String.valueOf(tipsIndex));
				}

			}
		} catch (Exception e) {
			// Any failure during setup is only printed, and the activity stays open with whatever
			// setup already finished.
			e.printStackTrace();
		}
	}
	
	{
		// This instance initializer runs when the activity is constructed, before onCreate. The
		// left title button just closes the activity.
		LeftTitleButtonClickListener = new titleCaptionButtonListener() {

	        public void onTitleButtonClickClick() {
	        	finish();
	        }
		};
		
    	layoutId = R.layout.metro_city_choice;
    	hideBottomBar = false;
	}
	
	public void showDeleteDialog(final MetroCity m){
		final String title = m.getCity();
		final String name = m.geteCity();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
	    .setMessage("是否删除" + title + "数据库？")
	    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// The current city is identified by its English name and cannot be deleted.
	        	if(!comm.curCityInfo.en_cityname.equals(name)){
	        		comm.deleteFiles(comm.getAppDBPath(), name);
	        		comm.deleteFiles(comm.getAppPicturePath(), name);
	        		// HTML files are matched with the "m-" prefix in front of the city name.
	        		comm.deleteFiles(comm.getAppHtmlPath(), "m-"+name);
	        		refreshMetroCity(name, metroCity);
	    			// The same list is passed back, and the notify call makes the grid redraw with
	    			// the new kind.
	    			cityBaseAdapter.setMetroCity(metroCity);
	    			cityBaseAdapter.notifyDataSetChanged();  
	        		comm.showToast(title + "数据库已删除！");
	        	}else{
	        		comm.showToast(title + "数据库使用中，不能删除！");
	        	}
	        }
	    })
	    .setNegativeButton("取消",null);
	    dialog.show();
	}
	
	public void showDownloadAlert(final MetroCity m) {

		final String title = m.getCity();
		final String name = m.geteCity();
		
		if(!"localcity".equals(m.getKind())){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		    .setMessage("是否下载" + title + "数据库？")
		    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	
		        	// The network request and the download run off the UI thread.
		        	new Thread(){
		        		public void run(){
		        			
		        			
		        			// For a city named "xyz", the parameters sent are
		        			// "city=xyz&dbver=1.0".
		        			String res = comm.HttpGet(SERVER_URL, "city="+name+"&dbver=1.0");
		        			if(res==null || "".equals(res)){
		        				comm.showToast("网络连接失败，请重试");
		        			}else{
		        				String url = null;
		        				// A reply that is not JSON, or that has no "url" key, leaves url
		        				// null and is reported as a download failure.
		        				try {
									JSONObject json = new JSONObject(res);	
									url = json.getString("url");	
								} catch (JSONException e) {
									e.printStackTrace();
								}
		        				
		        				if(url==null || "".equals(url)){
		        					comm.showToast(title + "数据库下载失败，请重试");
		        				}else{
		        					comm.showToast("已经开始下载“"+ title +"”数据库，下载过程中请勿进行其他操作。");

		        					comm.Download(url,comm.getAppUpdatePath(),name + ".data",true,true,title + "数据库",new httpDownloadFinishListener(){

										public void onFinish(int Result) {
											// Only results 0 and 2 go on to unzip. Any other
											// result, or a failed unzip, ends without a message.
											if(Result==0 || Result==2){
			        							if(comm.Unzip(comm.getAppUpdatePath() + name + ".data", comm.getAppUpdatePath())){
			        								// 删除原来的文件
			        								comm.deleteFiles(comm.getAppDBPath(),name);
			        								comm.deleteFiledate(comm.getAppUpdatePath(),name);
			        								// 判断是否已经成功下载到指定目录了
			        								if((new File(comm.getAppDBPath() + name)).exists()){
			        									comm.ChangeCity(name);
			        									gotoBus();
														finish();
			        								}else{		
				        								comm.showToast(title + "数据库丢失，请重新下载");
			        								}
			        							}	        								
			        						}
										}
		        						
		        					});
		        				}
		        			}
		        		}
		        	}.start();
		        }
		    })
		    .setPositiveButton("取消",null);
		    dialog.show();
		}else{
			comm.ChangeCity(name);
			gotoBus();
			// This finish also runs when gotoBus has already called finish.
			finish();
		}
	}

    public void gotoBus()
    {
    	// When the middle title reads "选择城市", the activity just closes. Otherwise message 17 with
    	// arg1 0 is sent to the shared handler.
    	if(titleMiddleButtonText.equals("选择城市")){
    		finish();
    	}else{
	    	Message msg = new Message();
	    	msg.what = 17;
	    	msg.arg1 = 0;
	    	comm.handler.sendMessage(msg);
    	}
    }
    
}
