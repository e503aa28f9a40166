package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Method;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.thread.ThreadUtils;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

public class ListDragHandler {
	// Poignée d'attrage tout à droite du libellé
	public final static byte DND_GRIP_RIGHT = 2;
	// Poigné d'attrage tout à gauche du libellé
	public final static byte DND_GRIP_LEFT = 1;
	// Constante indiquant que le geste en cours correspond à un drag and drop
	public static final byte GESTURE_DND = 1;
	// Constante indiquant que le geste en cours correspond à un balayage.
	public static final byte GESTURE_SWIPE = 2;
	// Chaine obfusquée
	private static final String sEncodeStrings[] = new String[] {
		decodeString(prepareChars("")),
	    decodeString(prepareChars("")),
	    decodeString(prepareChars("")),
	    decodeString(prepareChars("")),
    };

	private final static int itemGripWidth = BitmapTransforms.dpToPx(20);
	private final static int scrollStepFast = BitmapTransforms.dpToPx(16);
	private final static int scrollStepSlow = BitmapTransforms.dpToPx(4);

	private WindowManager sListWindowManager;

  /**
   * Reference vers la liste utilisée pour le Drag
   */
  AbsListView listView = null;


  private DragListener dragListener = null;
	SwipeCallback callback = null;

  // Hauteur de la cellule de la liste
  private int itemHeight = 0;

	// Type de mode d'attrage drag (coté gauche ou droit)
	private byte gripMode = DND_GRIP_LEFT;

  // Permet de stocker le numero de ligne de le liste de départ du drag
  private int dragPosition = -1;
  // Permet de stocker le numero de ligne de le liste d'arrivée du drag
  private int dropPosition = -1;
	// Swipe
	int swipePosition = -1;
	private int swipeDistance = 0;

  // On peut activer ou désactiver le drop
  boolean enabled = false;

  // Permet de stocker la position Y du doigt sur la liste au moment du drag
  private int touchOffsetY = 0;
	int touchOffsetX = 0;
	private int originalTop = 0;

	// Offset du raw x
	int rawOffsetX = 0;
  // Offset du raw y
  private int rawOffsetY = 0;

  // niveau de la zone haute de l'écran lors du déplacement de lignes
	private int upperScrollZone = 0;
  // niveau de la zone basse de l'écran lors du déplacement de lignes
	private int lowerScrollZone = 0;

  // Permet d'afficher le contour de la ligne en cour de déplcement
  ImageView dragImage = null;
  WindowManager.LayoutParams dragParams = null;
	private Rect tempRect = new Rect();
	byte state = 0;

	Drawable savedSelector = null;
  private Drawable blankSelector = null;

	// Reflection
	private Method hiddenListMethod = null;

	// Traitement du Swipe
	SwipeCollapser swipeAnimator = null;
	SnapBackAnimator snapAnimator = null;

	// Paint utilisé pour afficher le grip
	private Paint gripPaint = null;

  public ListDragHandler(AbsListView list, int itemHeight) {
	  listView = list;
    this.itemHeight = itemHeight;
  }


// -----------------------------------------------------------------------------
//
//                             Fonctions privées
//
// -----------------------------------------------------------------------------

  private int findDropPosition(final int x, final int y) {
    // calc droppt position
    int pos = findItemAt(x, y - touchOffsetY - itemHeight / 2);
    if (pos >= 0) {
      if (pos <= dragPosition) {
        pos++;
      }
    }
    else if (y - touchOffsetY - itemHeight / 2 < 0) {
      pos = 0;
    }

    return pos;
  }


  private final void showDragImage(final View itemView, final boolean addToWindow) {
    // show drag image
    boolean cacheEnabled = itemView.isDrawingCacheEnabled();
    itemView.setDrawingCacheEnabled(true);
    Bitmap bitmap = null;
    try {
      itemView.destroyDrawingCache();
      bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
    }
    finally {
      itemView.setDrawingCacheEnabled(cacheEnabled);
    }

    listView.getGlobalVisibleRect(tempRect, null);

    // Deplacement de ligne :
    // on affiche un aperçu du contour de la ligne avec le décalage Y de la souris au moment
    // du touch appliqué

    // Swipe :
    // on affiche un aperçu du contour de la ligne decalé à gauche ou a droite
    dragImage = new DragImageView(this, ActivityHelper.getActivity());
    dragImage.setImageBitmap(bitmap);

    dragParams = new WindowManager.LayoutParams();
    dragParams.gravity= Gravity.TOP | Gravity.LEFT;
    dragParams.x = tempRect.left;
    dragParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
    dragParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
    dragParams.format= android.graphics.PixelFormat.TRANSLUCENT;
    dragParams.windowAnimations = 0;

		if (state == GESTURE_SWIPE) {
			itemView.getWindowVisibleDisplayFrame(tempRect);
			dragParams.y= itemView.getTop() + rawOffsetY - tempRect.top;
			dragParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			                  | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
			                  | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
			                  | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		} else if (state == GESTURE_DND) {
      dragParams.y = itemView.getTop() + rawOffsetY;
      dragParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			dragImage.setAlpha(128);
    }

    dragImage.setLayoutParams(dragParams);
    if (addToWindow) {
	    WindowManager pWindowmanager = getWindowManager();
	    if (pWindowmanager != null) {
		    pWindowmanager.addView(dragImage, dragParams);
	    }
    }
  }

  // Retrouve la ligne qui contient le X,Y passé en paramétre
  private int findItemAt(final int x, final int y) {
    int result = -1;
    View child = null;
    for (int i = listView.getChildCount() - 1; i >= 0; i--) {
      child = listView.getChildAt(i);
      child.getHitRect(tempRect);
      if (tempRect.contains(x, y)) {
	      result = listView.getFirstVisiblePosition() + i;
	      break;
      }
    }
    return result;
  }

  // Invalide le D&D en cours correspond
  final void resetDrag() {
		state = 0;
    dropPosition = -1;
    dragPosition = -1;
		swipePosition = -1;
    if (dragImage != null) {
			// Erradication des cache imageview :-)
	    // On recupere l'image dans ImageView
	    Drawable pIcon = dragImage.getDrawable();
	    if ((pIcon != null) && (pIcon instanceof BitmapDrawable)) {
		    // Retrouve l'image , supprime les liens et le cache
		    pIcon.setCallback(null);
		    dragImage.unscheduleDrawable(pIcon);
		    // Puis supprime le bitmap
		    Bitmap pBitmap = ((BitmapDrawable) pIcon).getBitmap();
		    if (pBitmap != null) {
			    pBitmap.recycle();
		    }
	    }

	    WindowManager pWindowmanager = getWindowManager();
	    if (pWindowmanager != null) {
            if (dragImage.getParent() != null) {
                pWindowmanager.removeView(dragImage);
            }
		    dragImage.setImageDrawable(null);
		    dragImage = null;
		    sListWindowManager = null;
		    dragParams = null;
	    }
    }
  }

	//  Met à jour l'image reproduisant le drag en fonction des coordonnées x,y du doigt
  final void updateDragPosition(final int x, final int y) {
    if (state == GESTURE_DND) {
	    dragParams.y = Math.min(Math.max(0, y - touchOffsetY) + rawOffsetY, (rawOffsetY + listView.getHeight()) - dragImage.getHeight());
    } else if (state == GESTURE_SWIPE) {
	    int currentOffset = x - touchOffsetX;
			dragParams.x = rawOffsetX + currentOffset;
			int maxOffset = listView.getWidth() * 2 / 3;
			if (maxOffset > 0 && (snapAnimator == null || !snapAnimator.isRunning())) {
		    int newAlpha = (int) Math.max(0, Math.min(255, (double) (maxOffset - Math.abs(currentOffset)) / maxOffset * 255));
		    dragImage.setAlpha(newAlpha);
	    }
		}

    WindowManager pWindowmanager = getWindowManager();
    if (pWindowmanager != null) {
      if (dragImage.getParent() != null){
        pWindowmanager.updateViewLayout(dragImage, dragParams);
      }
    }
  }

	private final void invokeHiddenListMethod() {
		// Appelle par réflexion une méthode privée de AbsListView
		if (hiddenListMethod == null){
			try{
				// Ce Hack nécessite d'utiliser une method privé de la liste view interne
				hiddenListMethod = AbsListView.class.getDeclaredMethod(sEncodeStrings[1]);
				hiddenListMethod.setAccessible(true);
			}
			catch (final Exception e) {
				DebugLog.logError(sEncodeStrings[2], e);
				return;
			}
		}
		if (hiddenListMethod != null){
			try {
	      hiddenListMethod.invoke(listView);
	    }
			catch (final Exception e){
		    DebugLog.logError(sEncodeStrings[0],e);
	    }
		}
	}

	private final WindowManager getWindowManager(){
		if (sListWindowManager == null){
			Context pContext = ActivityHelper.getActivity();
			sListWindowManager = (WindowManager) pContext.getSystemService(sEncodeStrings[3]);
		}
		return sListWindowManager;
	}

// -----------------------------------------------------------------------------
//
//                                    STATIC
//
// -----------------------------------------------------------------------------
  // -----------------------------------------------------------------------------
  // permet de ne pas afficher la chaine en clair.
  private static String decodeString(final char[] chars) {
    char[] tmp = chars;
    int len = tmp.length;
    char cChar;
    for (int i = 0; len > i; i++) {
      cChar = tmp[i];
      switch (i % 5) {
        case 0:
	        cChar ^= 'X'; break;
        case 1:
	        cChar ^= 0x23; break;
        case 2:
	        cChar ^= '?'; break;
        case 3:
	        cChar ^= '>'; break;
        default:
	        cChar ^= 'Z'; break;
      }
      tmp[i] = cChar;
    }
    return (new String(tmp)).intern();
  }
  // -----------------------------------------------------------------------------
  // Prépare les caractères de la chaine avant décodage
  private static char[] prepareChars(final String value){
    char[] result = value.toCharArray();
    if (result.length == 1){
      result[0] ^= 0x5a;
    }
    return result;
  }
// -----------------------------------------------------------------------------
//
//                     Methodes supplementaires pour le swipe
//
// -----------------------------------------------------------------------------

	public final void cancelAnimations() {
		if (swipeAnimator != null) {
			swipeAnimator.finish();
			swipeAnimator.clearView();
			swipeAnimator = null;
		}
		if (snapAnimator != null) {
			snapAnimator.cancel();
			snapAnimator.clearView();
			snapAnimator = null;
		}
	}

	public final void setItemHeight(final int height) {
		itemHeight = height;
	}

	public final void drawGrip(final Canvas canvas, final int width, final int height) {
		// Affiche la zone d'attrage via deux colonnes de carrés
		if (width >= 2 * itemGripWidth) {
			// Création à la demande
			if (gripPaint == null) {
				gripPaint = new Paint();
				gripPaint.setColor(Color.GRAY);
				gripPaint.setAlpha(32 * 3);
			}
			// Decalage gauche ou droit
			int xOffset = 0;
			if (gripMode == DND_GRIP_RIGHT) {
				xOffset = width - itemGripWidth;
			}

			int xStep = itemGripWidth / 5;
			for (int index = (3 * xStep); index < (height - (3 * xStep)); ) {
				// Carré de la première colonne
				canvas.drawRect(xOffset + xStep,
				                index,
				                xOffset + (2 * xStep),
				                index + xStep,
				                gripPaint);
				// Carré de la seconde colonne
				canvas.drawRect(xOffset + (3 * xStep),
				                index,
				                xOffset + (4 * xStep),
				                index + xStep,
				                gripPaint);
				index += (2 * xStep);
			}
		}
	}

// -----------------------------------------------------------------------------
//
//                             Fonctions publiques
//
// -----------------------------------------------------------------------------
  /**
   * Defini l'aldapter class pour la gestion des swipes
   * @param swipeCallback callback de swipe
   */
  public final void setCallback(SwipeCallback swipeCallback){
	  callback = swipeCallback;
  }
  /**
   * Defini le listener de drag and drop.
   * @param listener listener de drag and drop
   */
  public final void setDragListener(final DragListener listener) {
    dragListener = listener;
  }

  /**
   * permet d'activer ou désactiver le Dnd.
   * @param enable true pour activer
   */
  public final void setEnabled(final boolean enable) {
    enabled = enable;
  }

  /**
   * Code des events
   * @param event evenement de touch
   * @return true si l'evenement est consommé
   */
  public boolean onTouchEvent(final MotionEvent event) {
    final int x = (int) event.getX();
    final int y = (int) event.getY();

    boolean result = false;
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        // Toujours stopper les animations
        cancelAnimations();

        if (state != 0) {
          resetDrag();
        }

        // si un listener de drag ou un callback de swipe est défini
        if ((dragListener != null) || (callback != null)) {
          int pos = listView.pointToPosition(x, y);
          if (pos == ListView.INVALID_POSITION) {
            result = false;
	          break;
          }

          View child = listView.getChildAt(pos - listView.getFirstVisiblePosition());

          touchOffsetY = y - child.getTop();
	        touchOffsetX = x - child.getLeft();
          rawOffsetX = (int) event.getRawX() - x;
          rawOffsetY = (int) event.getRawY() - y;
	        originalTop = child.getTop();

          if (dragListener != null && ((gripMode == DND_GRIP_LEFT && touchOffsetX <= itemGripWidth) ||
               (gripMode == DND_GRIP_RIGHT && touchOffsetX >= child.getWidth() - itemGripWidth))) {

	          // mise en place de l'image
	          state = GESTURE_DND;

	          // si on autorise le drag
	          dragPosition = pos;
	          if (dragListener.onDrag(dragPosition)) {
		          showDragImage(child, true);
		          final float nTouchSlop = BitmapTransforms.dpToPx(ViewConfiguration.getTouchSlop());
		          final int height = listView.getHeight();
		          upperScrollZone = (int) Math.min(y - nTouchSlop, height / 3);
		          lowerScrollZone = (int) Math.max(y + nTouchSlop, height * 2 / 3);
		          result = true;
		          break;
	          }
	          result = false;
	          break;
	        }
	        if (callback != null){
		        state = GESTURE_SWIPE;
		        swipePosition = pos;
		        swipeDistance = 0;
		        showDragImage(child, false);
	        }
	        result = false;
        }
	      break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
	      if ( (state > 0) && (dragImage != null)) {
		      if (state == GESTURE_DND) {
			      dragImage.setVisibility(View.INVISIBLE);
			      if (dragListener != null
			          && dragPosition >= 0 && dragPosition < listView.getCount()
			          && dropPosition >= 0 && dropPosition < listView.getCount()) {
				      dragListener.onDrop(dragPosition, dropPosition);
			      }

			      resetDrag();

			      // reset hauteur des cellules et visibilité
			      View v = null;
			      ViewGroup.LayoutParams params = null;
			      int index = 0;
			      while (true) {
				      v = listView.getChildAt(index);
				      if (v == null) {
					      invokeHiddenListMethod();
					      v = listView.getChildAt(index);
					      if (v == null) {
						      break;
					      }
				      }
				      params = v.getLayoutParams();
				      params.height = itemHeight;
				      v.setLayoutParams(params);
				      v.setVisibility(View.VISIBLE);
				      index++;
			      }
			      result = true;
          }else if (state == GESTURE_SWIPE && swipePosition >= 0 && swipePosition < listView.getCount()) {
				    // Gestion du snap
				    View swipeView = listView.getChildAt(swipePosition - listView.getFirstVisiblePosition());
				    if (swipeView != null) {
					    if ((dragImage != null) && (getDragDistance() > listView.getWidth() / 2)) {
						    // On a suffisament déplacé l'element pour affiche
						    // l'animation de swipe
						    int nDirection = dragParams.x > rawOffsetX ? 1 : 2;
						    cancelAnimations();
								ThreadUtils.post(new SwipeRunnable(this, nDirection, swipeView));
					    }
					    else {
						    // Restore position de la vue
						    if (swipeView != null && swipeView.getParent() != null) {
							    snapAnimator = new SnapBackAnimator(this, swipeView);
							    snapAnimator.start();
						    }
					    }
				    }
				    result = false;
			    }
	      }
	      break;
      }

      case MotionEvent.ACTION_MOVE: {
	      if (dragImage != null && state > 0) {
		      if (state == GESTURE_DND) {
			      updateDragPosition(x, y);
			      int pos = findDropPosition(0, y);
			      if (pos >= 0) {
				      if (pos != dropPosition) {
					      dropPosition = pos;
					      if (dropPosition < listView.getCount() - 1) {
						      // par défaut
						      int index = dropPosition - listView.getFirstVisiblePosition();
						      if (dropPosition > dragPosition) {
							      index++;
						      }

						      View firstItem = listView.getChildAt(dragPosition - listView.getFirstVisiblePosition());
						      int childCount = listView.getChildCount();
						      View v = null;
						      for (int i = 0; i < childCount; i++) {
							      // hauteur de la cellule est changée
							      v = listView.getChildAt(i);
							      int itemVisible = View.VISIBLE;
							      int nItemHeight = itemHeight;
							      if (v.equals(firstItem)) {
								      if (dropPosition == dragPosition) {
									      itemVisible = View.INVISIBLE;
								      }
								      else {
									      nItemHeight = 1;
								      }
							      }
							      else if (i == index) {
								      // 2 fois de place
								      if (dropPosition < listView.getCount() - 1) {
									      nItemHeight = itemHeight * 2;
									      itemVisible = View.VISIBLE;
								      }
							      }
							      ViewGroup.LayoutParams params = v.getLayoutParams();
							      params.height = nItemHeight;
							      v.setLayoutParams(params);
							      v.setVisibility(itemVisible);
						      }
						      invokeHiddenListMethod();
					      }
				      }

				      final int nHeightList = listView.getHeight();
				      if (y >= (nHeightList / 3)) {
					      upperScrollZone = nHeightList / 3;
				      }
				      if (y <= (2 * nHeightList / 3)) {
					      lowerScrollZone = 2 * nHeightList / 3;
				      }

				      int stepScroll = 0;
				      if (y > lowerScrollZone) {
					      stepScroll =
					          y > ((lowerScrollZone + nHeightList) / 2) ? scrollStepFast :
					                                                      scrollStepSlow;
				      }
				      else if (y < upperScrollZone){
					      stepScroll = y < (upperScrollZone / 2) ?
					                   -scrollStepFast :
					                   -scrollStepSlow;
				      }

				      if (stepScroll != 0) {
					      int tmpPos = listView.pointToPosition(0, listView.getHeight() / 2);
					      if (tmpPos != AdapterView.INVALID_POSITION) {
						      View v = listView.getChildAt(tmpPos - listView.getFirstVisiblePosition());
						      if (v != null) {
								      // Est-on à la fin de liste ??
							      if ( (stepScroll < 0 || listView.getFirstVisiblePosition() +
							            listView.getChildCount() < listView.getCount()) &&
							           listView instanceof ListView) {
								      ( (ListView) listView).setSelectionFromTop(tmpPos,
								          v.getTop() - stepScroll);
							      }
						      }
					      }
				      }
			      }
			      result = true;
		      }
		      else if (state == GESTURE_SWIPE && swipePosition >= 0) {
			      boolean bMove = true;
			      if (dragImage.getParent() == null) {
				      bMove = false;
				      View child = listView.getChildAt(swipePosition - listView.getFirstVisiblePosition());
				      if (child != null && (Math.abs(x - child.getLeft() - touchOffsetX) > (BitmapTransforms.ms_nScaledTouchSlop *
				      2) && Math.abs(y - child.getTop() - touchOffsetY) < (BitmapTransforms.ms_nScaledTouchSlop * 2) && originalTop == child.getTop())) {
					      // affichage du drag image
					      if (child.getVisibility() == View.VISIBLE) {
						      child.setVisibility(View.INVISIBLE);
					      }
					      WindowManager pWindowmanager = getWindowManager();
					      if (pWindowmanager != null) {
						      pWindowmanager.addView(dragImage, dragParams);
					      }
					      if (blankSelector == null) {
						      blankSelector = new ColorDrawable(0);
					      }

					      final Drawable rSave = listView.getSelector();
					      if (rSave != blankSelector) {
						      savedSelector = rSave;
						      listView.setSelector(blankSelector);
					      }
					      bMove = true;
				      }
			      }
			      if (bMove) {
				      updateDragPosition(x, y);
				      swipeDistance = Math.max(swipeDistance, getDragDistance());
			      }
			      result = bMove;
		      }
	      }
	      break;
      }

      default:
        break;
    }
    return result;
  }

  public final DragListener getDragListener() {
    return dragListener;
  }
	/**
	 * Defini le mode d'attrage pour le grip.
	 * @param mode DND_GRIP
	 */
	public final void setGripMode(final int mode){
		if (mode < DND_GRIP_LEFT || mode > DND_GRIP_RIGHT){
			return;
		}
		gripMode = (byte) mode;
	}

  /**
   * Libère les ressources du gestionnaire
   */
  public final void release(){
    resetDrag();
    dragListener = null;
		dragImage = null;
		dragParams = null;
		sListWindowManager = null;
		tempRect = null;
	  savedSelector = null;
    blankSelector = null;
	  if (swipeAnimator != null) {
		  listView.removeCallbacks(swipeAnimator);
		  swipeAnimator.clearView();
		  swipeAnimator = null;
	  }
	  if (snapAnimator != null) {
		  listView.removeCallbacks(snapAnimator);
		  snapAnimator.clearView();
		  snapAnimator = null;
	  }

    listView = null;
    gripPaint = null;
    hiddenListMethod = null;
  }

	/**
	 * Distance en pixel du geste de swipe.
	 */
	public final int getSwipeDistance() {
		return swipeDistance;
	}

	public final SwipeCallback getCallback() {
		return callback;
	}

	public final int getState(){
		return state;
	}

	public final int getSwipePosition() {
		return state == GESTURE_SWIPE ?
		       swipePosition :
		       -1;
	}

	public final boolean isAnimating() {
		return (swipeAnimator != null &&
		        swipeAnimator.isRunning()) || (snapAnimator != null && snapAnimator.isRunning());
	}

	public final boolean isEnabled(){
    return enabled;
  }

  public final int getDragDistance() {
	  return Math.abs(dragParams.x - rawOffsetX);
  }
}
