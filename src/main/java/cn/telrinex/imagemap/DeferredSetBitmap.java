package cn.telrinex.imagemap;

/**
 * A setBitmapHolder call kept until the view has been laid out.
 */
class DeferredSetBitmap implements Runnable {
	private final TouchImageView view;
	private final BitmapHolder bitmap;
	private final boolean resetSupport;

	DeferredSetBitmap(TouchImageView view, BitmapHolder bitmap, boolean resetSupport) {
		this.view = view;
		this.bitmap = bitmap;
		this.resetSupport = resetSupport;
	}

	@Override
	public void run() {
		view.setBitmapHolder(bitmap, resetSupport);
	}
}
