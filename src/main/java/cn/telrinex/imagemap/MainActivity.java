/*
 * Sets up a sample screen: it loads a picture resource into the ImageMap, then adds two pushpin
 * image shapes and one rotated text label, each with its own click listener.
 */
package cn.telrinex.imagemap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import cn.telrinex.imagemap.shape.ImageShape;
import cn.telrinex.imagemap.shape.TextShape;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity{

	private ImageMap imageMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagemap_activity_main);
		imageMap = (ImageMap) findViewById(R.id.image);
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.map_full);
		
		// The raw resource stream is wrapped in a BitmapDrawable to obtain a Bitmap, then closed.
		InputStream inputStream = this.getResources().openRawResource(
				R.drawable.beijing);
		BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
		Bitmap bmp = bmpDraw.getBitmap();
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.d("setImageBitmapResetBase","...");
		// In onCreate the view has no width yet, so TouchImageView stores this call and applies it
		// at the first layout. resetSupport true clears any earlier user zoom.
		imageMap.setBitmap(bmp, true);

		Bitmap pushPin = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pushpin, new BitmapFactory.Options());
		// The key identifies the shape in ImageMap's map, so reusing "2" or "1" for another shape
		// would replace the first.
		ImageShape shape = new ImageShape("2", pushPin);
		shape.setBounds(1274, 1194, -21, 10);
		shape.setClickListener(new FirstShapeClickListener(this));

		Log.d("addShape","...");
		imageMap.addShape(shape);

		 ImageShape shape1 = new ImageShape("1", pushPin);
		 shape1.setBounds(625, 500,
		 -21, 10);
		 shape1.setClickListener(new SecondShapeClickListener(this));
		 imageMap.addShape(shape1);
		
		TextShape shape2 = new TextShape("\u9752\u5e74\u5927\u8857");
		shape2.setBounds(1184, 1352, 1369, 1399);
		shape2.setClickListener(new ThirdShapeClickListener(this));
		shape2.setRotation(90);
		imageMap.addShape(shape2);
		
	}
}
