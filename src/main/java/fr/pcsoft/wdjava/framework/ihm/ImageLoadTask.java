/*
 * Loads an image field's picture off the UI thread. onPreExecute adds a centred progress spinner
 * to the field's container. doInBackground runs the supplied loader task and loads the drawable.
 * onPostExecute hands the result to the field unless the task was cancelled or the field released.
 * Completion and cancellation both call reset, which drops the loader, clears the field's
 * current-task pointer if it still points here, and removes the spinner.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.file.StringUtils;

	/**
	 * Chargement asynchrone de l'image d'un champ image, avec affichage d'une barre de progression.
	 */
	class ImageLoadTask extends AsyncTask<Object,Void,Drawable> {
		/**
		 * Log tag for load errors, built at class load by XORing the literal's chars with keys
		 * that cycle every five positions.
		 */
		private static final  String	logTag	=decode(toChars(""));
		final WDChampImage context;
		private ProgressBar	progressBar	=null;

		private WDChampImage.ImageLoaderTask loaderTask=null;


		public ImageLoadTask(WDChampImage champImage,WDChampImage.ImageLoaderTask task) {
			super();
			context=champImage;
			loaderTask=task;
		}


		/**
		 * tacheChargement is cleared only when it still points at this task, so a newer load
		 * started in the meantime keeps its reference.
		 */
		private final void reset() {
			loaderTask=null;
			if (context.tacheChargement==this) {
				context.tacheChargement=null;
			}
			hideProgress();
		}

		private final void showProgress() {
			if (progressBar==null) {
				// The spinner is created once per task, and later calls while it exists do
				// nothing. Its padding is 5 dp converted to pixels.
				progressBar=new ImageLoadProgressBar(this, ActivityHelper.getActivity(), null, android.R.attr.progressBarStyle);
				int padding=BitmapTransforms.dp(5);
				progressBar.setPadding(padding,padding,padding,padding);
				context.conteneurVue.addView(progressBar);
				centerProgressBar();
			}
		}

		private static String decode(char[] chars) {
			int length=chars.length;
			for (int i=0;length>i;i++) {
				char c=chars[i];
				int key;
				switch (i%5) {
					case 0:
						key=65;
						break;
					case 1:
						key=108;
						break;
					case 2:
						key=1;
						break;
					case 3:
						key=116;
						break;
					default:
						key=42;
						break;
				}
				chars[i]=(char) (key^c);
			}
			return new String(chars).intern();
		}

		private static char[] toChars(String s) {
			char[] chars=s.toCharArray();
			if (chars.length == 1) {
				chars[0]^=0x2a;
			}
			return chars;
		}

		@Override
		protected Drawable doInBackground(Object... params) {
			Drawable resourceImage=null;

			// Any exception from load is logged and becomes a null drawable, so onPostExecute
			// still runs and passes null to the field.
			if (loaderTask!=null) {
				loaderTask.run();
				try {
					resourceImage=loaderTask.load();
				} catch (Exception e) {
					DebugLog.logError(logTag,e);
					// whatever happened, we can't load image
					resourceImage=null;
				}
			}
			return resourceImage;
		}
		@Override
		protected void onPostExecute(Drawable d) {
			if (!isCancelled()&&!context.isReleased()) {
				// The second argument is true only when the loader reports a valid path. It is
				// read before reset sets the loader to null.
				context.afficherImage(d,(loaderTask!=null&&StringUtils.isValidPath(loaderTask.getCheminImage())));
			}
			reset();
		}
		@Override
		protected void onCancelled() {
			reset();
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}
		final void centerProgressBar() {
			if(progressBar!=null) {
				// measure(0,0) uses unspecified size specs, which gives the spinner's natural
				// size.
				progressBar.measure(0,0);
				int progressWidth=progressBar.getMeasuredWidth();
				int progressHeight=progressBar.getMeasuredHeight();
				WDLayout.LayoutParams param=(WDLayout.LayoutParams)context.vueImage.getLayoutParams();
				// The spinner is centred on the image view's layout box. For example, an image at
				// x=10 with width 100 and a spinner 40 wide gives x=10+(100-40)/2=40.
				progressBar.setLayoutParams(new WDLayout.LayoutParams(param.x+(param.width-progressWidth)/2,param.y+(param.height-progressHeight)/2,progressWidth,progressHeight));
				// The spinner is hidden, but stays in the container, when it is wider or taller
				// than the image box.
				progressBar.setVisibility((progressWidth>param.width||progressHeight>param.height?View.INVISIBLE:View.VISIBLE));
			}
		}

		public final void hideProgress() {
			// The spinner is removed only if it is still attached to this container. The reference
			// is dropped either way, so later calls do nothing.
			if (progressBar!=null&&progressBar.getParent()==context.conteneurVue) {
				context.conteneurVue.removeView(progressBar);
			}
			progressBar=null;
		}

		/**
		 * The spinner disappears at once, then cancel(true) asks to interrupt the worker.
		 * onCancelled runs reset afterwards.
		 */
		public final void cancelLoading() {
			hideProgress();
			cancel(true);
		}
		/**
		 * Returns null once reset has run or when no loader was given.
		 */
		public final String getImagePath() {
			return loaderTask!=null?loaderTask.getCheminImage():null;
		}
	}
