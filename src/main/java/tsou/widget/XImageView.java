/*
 * Loads an image from a URL through a shared image loader and shows it as either the view's image
 * or its background, which mTask selects before each load. The loader reports back through the
 * listener callbacks. onLoadingComplete stores the bitmap and posts the view itself, so run()
 * resizes, animates and applies it on the view's handler. setFrame posts the same work when the
 * bitmap arrived before a handler existed. onDraw clips the content to a circle or to a rounded
 * rectangle set from XML attributes or setters, and with zoom on, local drawables and resources
 * take the same bitmap path as downloads.
 */
package tsou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import tsou.lib.R;
import tsou.lib.base.TsouApplication;

@SuppressLint("DefaultLocale")
public class XImageView extends ImageView implements
		ImageLoadingListener, View.OnClickListener, Runnable {

	/**
	 * Values of mTask: choose whether run() and the placeholder target the image slot or the
	 * background slot.
	 */
	private final int TASK_IMAGE = 1;
	private final int TASK_BACKGROUND = 2;

	private boolean isAnimation = true;
	private boolean isShowImage = true;
	private Bitmap mLoadedImage;
	private DisplayImageOptions.Builder mBulider;
	private OnClickListener mOnClickListener;
	private int mTask;
	private float radii, radiiTopLeft, radiiTopRight, radiiBottomLeft, radiiBottomRight;
	private String mUrl;
	/**
	 * Marks that a post of run() is pending, so setFrame does not post a second time while it
	 * stays true.
	 */
	private Boolean isPost;

	private static final ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Built once per view; passed to the loader only when a caller asks for no memory caching.
	 */
	private DisplayImageOptions mWithoutCacheInMemoreOption;
	// 是否是 圆形
	private boolean isRound, isZoom, isRoundCorner;
	private int mRoundColor = Color.BLACK;

	@SuppressWarnings("deprecation")
	public XImageView(Context context) {
		this(context, null);
	}

	public XImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("CustomViewStyleable")
	@SuppressWarnings("deprecation")
	public XImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The displayer cross-fades from transparent to the bitmap over 300 ms.
		mBulider = new DisplayImageOptions.Builder().bitmapConfig(
				Bitmap.Config.ARGB_8888).cacheOnDisc(true).displayer(
				new BitmapDisplayer() {
					@SuppressWarnings("deprecation")
					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView,
							LoadedFrom loadedFrom) {
						TransitionDrawable td = new TransitionDrawable(
								new Drawable[] {
										new ColorDrawable(
												Color.TRANSPARENT),
										new BitmapDrawable(
												imageView.getResources(),
												bitmap) });
						imageView.setImageDrawable(td);
						td.startTransition(300);
						return bitmap;
					}
				});
		mWithoutCacheInMemoreOption = mBulider.build();
		isPost = false;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.XImageView);
			// Each flag and radius comes from the view's XML attributes, falling back to the
			// defaults shown when absent.
			isZoom = typedArray.getBoolean(R.styleable.XImageView_autoZoom, false);
			isAnimation = typedArray.getBoolean(R.styleable.XImageView_isAnim, true);
			isRound = typedArray.getBoolean(R.styleable.XImageView_round, false);
			isRoundCorner = typedArray.getBoolean(R.styleable.XImageView_roundCorner, false);
			isShowImage = typedArray.getBoolean(R.styleable.XImageView_showImage, true);
			mRoundColor = typedArray.getColor(R.styleable.XImageView_roundColor, Color.BLACK);
			radii = typedArray.getFloat(R.styleable.XImageView_radii, 0);
			radiiTopLeft = typedArray.getFloat(R.styleable.XImageView_radiiTopLeft, 0);
			radiiTopRight = typedArray.getFloat(R.styleable.XImageView_radiiTopRight, 0);
			radiiBottomLeft = typedArray.getFloat(R.styleable.XImageView_radiiBottomLeft, 0);
			radiiBottomRight = typedArray.getFloat(R.styleable.XImageView_radiiBottomRight, 0);
			typedArray.recycle();
			
			// A non-zero uniform radius overrides all four corner radii and turns corner clipping
			// on even if roundCorner was false.
			if (radii != 0) {
				radiiTopLeft = radii;
				radiiTopRight = radii;
				
				radiiBottomLeft = radii;
				radiiBottomRight = radii;
				isRoundCorner = true;
			}

			// A drawable set in XML was applied by the superclass constructor before isZoom was
			// read, so it is passed again to go through the zoom path.
			if (isZoom) {
				Drawable d = getDrawable();
				if (d != null) {
					setImageDrawable(getDrawable());
				}
			}

			if (isRound || isRoundCorner) {
				invalidate();
			}
			
			if (!isShowImage) {
				super.setImageDrawable(null);
			}
		}
	}

	/**
	 * 废弃 使用 setRound(boolean, int);
	 * 
	 * @param isRound
	 */
	@Deprecated
	public void setRound(boolean isRound) {
		this.isRound = isRound;
	}
	
	/**
	 * 废弃 使用 setRound(boolean, int);
	 * 
	 * @param roundColor
	 */
	@Deprecated
	public void setRoundColor(int roundColor) {
		mRoundColor = roundColor;
	}
	
	public void setRound(boolean isRound, int roundColor) {
		this.isRound = isRound;
		mRoundColor = roundColor;
	}
	
	public void setRoundCorner(boolean isRoundCorner) {
		this.isRoundCorner = isRoundCorner;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		float x = w / 2;
		float y = h / 2;

		// The circle is centred in the view with the smaller half-side as radius: a 200x100 view
		// gives centre (100, 50) and radius 50.
		if (isRound) {
			Path path = new Path();
			path.addCircle(x, y, Math.min(x, y), Path.Direction.CW);
			canvas.clipPath(path);
		} else if (isRoundCorner) {
			try {
				Path path = new Path();
				RectF rect = new RectF(0, 0, (int) w, (int) h);
				// Each vertical corner radius is the horizontal one scaled by h/w: radius 20 on a
				// 200x100 view gives 20 / 200 * 100 = 10.
				float a1 = (radiiTopLeft * 1.0f / w) * h;
				float a2 = (radiiTopRight * 1.0f / w) * h;
				float a3 = (radiiBottomRight * 1.0f / w) * h;
				float a4 = (radiiBottomLeft * 1.0f / w) * h;
				float[] angle = new float[] { radiiTopLeft, a1, radiiTopRight, a2, radiiBottomRight, a3, radiiBottomLeft, a4 };
				path.addRoundRect(rect, angle, Path.Direction.CW);
				canvas.clipPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Clipping has to be set before the superclass draws, or the image would not be clipped.
		super.onDraw(canvas);

		// The ring is drawn after the image so it sits over the image's circular edge; a 10 px
		// stroke is centred on the clip circle.
		if (isRound) {
			Paint paint = new Paint();
			paint.setColor(mRoundColor);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			canvas.drawCircle(x, y, Math.min(x, y), paint);
		}
	}

	/**
	 * With zoom on, the drawable is converted to a bitmap and applied later by run(), to the slot
	 * of the latest call. Internal code calls super directly so it is not sent back through here.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (isZoom) {
			mTask = TASK_IMAGE;
			onLoadComplete(drawable);
		} else {
			super.setImageDrawable(drawable);
		}
	}

	@Override
	public void setImageResource(int resId) {
		if (isZoom) {
			mTask = TASK_IMAGE;
			onLoadComplete(resId);
		} else {
			super.setImageResource(resId);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (isZoom) {
			mTask = TASK_BACKGROUND;
			onLoadComplete(background);
		} else {
			super.setBackgroundDrawable(background);
		}
	}

	/************ USE Image Loader ************/

	public void setAnimation(boolean isAnimation) {
		this.isAnimation = isAnimation;
	}

	/**
	 * The one- and two-argument overloads keep the current zoom flag and pass isCacheInMemory as
	 * true, which means the loader's default options.
	 */
	public void setImageURL(String imageUrl) {
		setImageURL(imageUrl, isZoom);
	}

	public void setImageURL(String imageUrl, boolean isZoom) {
		setImageURL(imageUrl, isZoom, true);
	}

	/**
	 * @param imageUrl
	 * @param isZoom
	 * @param isCacheInMemory
	 *            废弃
	 */
	public void setImageURL(String imageUrl, boolean isZoom,
			@Deprecated boolean isCacheInMemory) {
		mTask = TASK_IMAGE;
		loadImage(imageUrl, isZoom, isCacheInMemory, isShowImage);
	}

	public void setImageURL(String imageUrl, boolean isZoom,
			@Deprecated boolean isCacheInMemory, boolean isShowImage) {
		mTask = TASK_IMAGE;
		loadImage(imageUrl, isZoom, isCacheInMemory, isShowImage);
	}

	public void setBackgroundURL(String imageUlr) {
		setBackgroundURL(imageUlr, isZoom);
	}

	public void setBackgroundURL(String imageUlr, boolean isZoom) {
		setBackgroundURL(imageUlr, isZoom, true);
	}

	/**
	 * @param imageUlr
	 * @param isZoom
	 * @param isCacheInMemory
	 *            废弃
	 */
	public void setBackgroundURL(String imageUlr, boolean isZoom,
			@Deprecated boolean isCacheInMemory) {
		mTask = TASK_BACKGROUND;
		loadImage(imageUlr, isZoom, isCacheInMemory, isShowImage);
	}

	public void setBackgroundURL(String imageUlr, boolean isZoom,
			boolean isCacheInMemory, boolean isShowImage) {
		mTask = TASK_BACKGROUND;
		loadImage(imageUlr, isZoom, isCacheInMemory, isShowImage);
	}

	private void loadImage(String imageUri, boolean isZoom, boolean isCacheInMemory, boolean isShowImage1) {
		this.isZoom = isZoom;
		this.isShowImage = isShowImage1;
		DisplayImageOptions options;
		// Null options leave the caching choice to the loader's defaults; false selects the
		// options built in the constructor.
		if (isCacheInMemory) {
			options = null;
		} else {
			options = mWithoutCacheInMemoreOption;
		}
		loadImage(imageUri, options);
	}

	private void loadImage(String imageUri, DisplayImageOptions options) {
		if (imageUri == null || !imageUri.toLowerCase().startsWith("http://")
				&& !imageUri.toLowerCase().startsWith("https://")) {
			imageUri = "http://appserver.example/MobiSoftManage/upload/" + imageUri;
		}

		mUrl = imageUri;
		// The loader must be initialised before its first use, so the application's setup is run
		// on demand.
		if (!mImageLoader.isInited()) {
			// 初始化 ImageLoader
			TsouApplication.sTsouApplication.initImageLoader(getContext());
		}
		// No target size is given, and this view is the listener, so results arrive through the
		// callbacks below.
		mImageLoader.loadImage(imageUri, null, options, this);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The default placeholder fills the slot for the current task while the download runs,
		// unless showing is turned off.
		if (isShowImage) {
			if (mTask == TASK_IMAGE) {
				super.setImageDrawable(getResources().getDrawable(R.drawable.img_default));
			} else {
				super.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_default));
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		// With no other click listener set, a tap after a failure calls onClick, which retries the
		// same URL.
		if (mOnClickListener == null) {
			setOnClickListener(this);
		}
	}
	
	/**
	 * Local bitmaps reuse the download completion path, so they get the same resizing and
	 * animation.
	 */
	private void onLoadComplete(Bitmap bm) {
		onLoadingComplete(mUrl, this, bm);
	}
	
	private void onLoadComplete(Drawable d) {
		Bitmap bm = MyGridView.drawableToBitmap(d);
		onLoadComplete(bm);
	}
	
	private void onLoadComplete(int res) {
		Drawable d = getResources().getDrawable(res);
		onLoadComplete(MyGridView.drawableToBitmap(d));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			mLoadedImage = loadedImage;
			Handler handler = getHandler();
			if (handler != null) {
				// The post happens only when the view has a handler; otherwise setFrame posts
				// later during layout.
				synchronized (isPost) {
					isPost = true;
					handler.post(this);
				}
			} else {
				// An earlier post may have set isPost; clear it so setFrame posts this image.
				isPost = false;
			}
			// Removes the retry-on-tap listener that onLoadingFailed may have installed, but
			// leaves any caller's listener in place.
			if (this.equals(mOnClickListener)) {
				setOnClickListener(null);
			}
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Layout reaches here once the view is attached, which covers a bitmap that arrived before
		// a handler existed.
		Handler handler = getHandler();
		synchronized (isPost) {
			if (handler != null && !isPost && mLoadedImage != null) {
				isPost = true;
				handler.post(this);
			}
		}
		return super.setFrame(l, t, r, b);
	}

	/**
	 * Runs on the view's handler, after a post by onLoadingComplete or setFrame, so mLoadedImage
	 * has been set.
	 */
	public void run() {
		int w1 = mLoadedImage.getWidth();
		int h1 = mLoadedImage.getHeight();
		int w2 = getMeasuredWidth();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Height follows the bitmap's aspect ratio at the measured width, in integer arithmetic: a
		// 400x300 bitmap at width 200 gives 200 * 300 / 400 = 150; it is skipped before the first
		// measure, when the width is 0.
		if (isZoom && w2 != 0) {
			layoutParams.height = w2 * h1 / w1;
			setLayoutParams(layoutParams);
			invalidate();
		}

		// Each image applied by run() fades in over 1000 ms, starting now.
		if (isAnimation) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
			anim.setDuration(1000);
			anim.setStartTime(AnimationUtils.currentAnimationTimeMillis());
			startAnimation(anim);;
		}
		if (mTask == TASK_IMAGE) {
			super.setImageDrawable(new BitmapDrawable(mLoadedImage));
		} else {
			super.setBackgroundDrawable(new BitmapDrawable(mLoadedImage));
		}
		// When showing is off the bitmap is set and then cleared, so the chosen slot ends up
		// empty.
		if (!isShowImage) {
			if (mTask == TASK_IMAGE) {
				super.setImageDrawable(null);
			} else {
				super.setBackgroundDrawable(null);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onClick(View v) {
		// Retries with the stored URL, which already has the http prefix, so it is not prefixed
		// again.
		if (mTask == TASK_IMAGE) {
			setImageURL(mUrl, isZoom);
		} else {
			setBackgroundURL(mUrl, isZoom);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
		// Tracking the listener lets the failure and completion callbacks tell the retry listener
		// apart from one a caller set.
		mOnClickListener = onClickListener;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams lp = super.getLayoutParams();
		// Before the view is added to a parent this returns fresh MATCH_PARENT params, so run()
		// has params to change and set.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return lp;
	}
}
