/*
 * Builds layer animations from an AnimationSet config, keeps them in enter and exit lists, and
 * applies them while a layer is drawn. fromConfig or the add methods fill the lists and also pass
 * AlphaAnimation and RotateEffect instances to the alpha and transform holders; toConfig copies
 * the specs back out. On each frame, computeMatrix uses the enter phase, timed from
 * lifeSpan.start, or else the exit phase, timed by what is left before lifeSpan.end. It returns
 * the combined matrix and pushes alpha onto the layer. draw paints the layer's mask and any
 * Renderer animations, opening an offscreen layer through beginLayer when the layer overlaps
 * another overlay.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.gms.internal.ads.w9_2;
import com.solsavex.addtext.ui.editor.OverlayController;

import app.editor3.Selection;
import app.anim.AnimationFactory;
import app.layer.OverlayLayer;
import math.Interpolation;
import transform.DrawContext;
import app.util.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AnimationController {
   public final ArrayList<BaseAnimation> enterAnimations = new ArrayList<>();
   public final ArrayList<BaseAnimation> exitAnimations = new ArrayList<>();
   /** The enter and exit lists under the names the editor panels use. */
   public final ArrayList<BaseAnimation> enterList = enterAnimations;
   public final ArrayList<BaseAnimation> exitList = exitAnimations;
   public final ArrayList<BaseAnimation> animations = enterAnimations;
   public final ArrayList<BaseAnimation> extraAnimations = exitAnimations;
   /**
    * computeMatrix reads the p field of alphaHolders and transformHolders as a HashMap keyed by
    * AnimationDirection to find the AlphaAnimation or RotateEffect for each phase.
    */
   public final w9_2 alphaHolders = new w9_2();
   public final w9_2 transformHolders = new w9_2();
   /**
    * getSelectedAnimation reads this per direction and casts the result to Selection.
    */
   public final w9_2 selections = new w9_2();
   /**
    * Scratch rects shared by overlapsAny and beginLayer; each call overwrites them, so their
    * contents are only valid until the next call.
    */
   public final RectF tmpBounds = new RectF();
   public final RectF tmpRect = new RectF();
   /**
    * Set by applyAlpha. computeMatrix clears it on the first frame that applies no alpha, and
    * calls onZOrderChanged(-1) once at that point.
    */
   public boolean animating;
   /**
    * Replaced at the start of every draw call and null before the first one; overlapsAny reads it
    * through each layer's animationSet.
    */
   public Matrix parentMatrix;

   /**
    * A null config yields an empty controller. The reported flag spans both loops, so at most one
    * error is sent per call, however many specs fail to build. Unlike addEnterAnimation, this
    * keeps several animations of the same class.
    */
   public static AnimationController fromConfig(AnimationSet config) {
      AnimationController controller = new AnimationController();
      if(config != null) {
         boolean reported = false;
         if(!ArrayUtils.isEmpty(config.enterAnimations)) {
            Iterator<AnimationSpec> enterIterator = config.enterAnimations.iterator();

            while(enterIterator.hasNext()) {
               AnimationSpec spec = enterIterator.next();
               BaseAnimation anim = AnimationFactory.create(spec);
               if(anim == null) {
                  if(!reported) {
                     reported = true;
                     OverlayController.reportError(new RuntimeException("Animation is null for " + spec.type));
                  }
               } else {
                  controller.enterAnimations.add(anim);
                  controller.registerEnter(anim.getClass(), anim);
               }
            }
         }

         if(!ArrayUtils.isEmpty(config.exitAnimations)) {
            Iterator<AnimationSpec> exitIterator = config.exitAnimations.iterator();

            while(exitIterator.hasNext()) {
               AnimationSpec spec = exitIterator.next();
               BaseAnimation anim = AnimationFactory.create(spec);
               if(anim == null) {
                  if(!reported) {
                     reported = true;
                     OverlayController.reportError(new RuntimeException("Animation is null for " + spec.type));
                  }
               } else {
                  controller.exitAnimations.add(anim);
                  controller.registerExit(anim.getClass(), anim);
               }
            }
         }
      }

      return controller;
   }

   /**
    * Any direction other than ENTER, null included, returns the exit list.
    */
   public final ArrayList<BaseAnimation> getAnimations(AnimationDirection direction) {
      return direction == AnimationDirection.ENTER ? this.enterAnimations : this.exitAnimations;
   }

   /**
    * Empties the enter list and passes null to both holders through the same c method that
    * registerEnter uses.
    */
   public final void clearEnter() {
      this.enterAnimations.clear();
      this.alphaHolders.c(null);
      this.transformHolders.c(null);
   }

   /**
    * Keeps one enter animation per exact class: an existing one of the same getClass() is removed
    * before the new one is appended. A subclass counts as a different class. A null argument is
    * reported and nothing changes.
    */
   public final void addEnterAnimation(BaseAnimation animation) {
      if(animation == null) {
         OverlayController.reportError(new RuntimeException("Animation is null"));
         return;
      }

      Iterator<BaseAnimation> iterator = this.enterAnimations.iterator();

      while(iterator.hasNext()) {
         if(iterator.next().getClass() == animation.getClass()) {
            iterator.remove();
         }
      }

      this.enterAnimations.add(animation);
      this.registerEnter(animation.getClass(), animation);
   }

   public final void addEnter(BaseAnimation animation) {
      addEnterAnimation(animation);
   }

   public final void addExit(BaseAnimation animation) {
      addExitAnimation(animation);
   }

   public final long getTotalDuration() {
      return getExitDuration();
   }

   public final void drawAnimated(Canvas canvas, OverlayLayer layer, long timestamp, List overlays, Matrix parentTransform) {
      draw(canvas, layer, timestamp, (List<OverlayLayer>) overlays, parentTransform);
   }

   /**
    * The result is never below 800. For example, exit durations 500 and 1200 give 1200, a single
    * 300 gives 800, and an empty list gives 800.
    */
   public final long getExitDuration() {
      long max = 800L;

      BaseAnimation anim;
      for(Iterator<BaseAnimation> iterator = this.exitAnimations.iterator(); iterator.hasNext(); max = Math.max(max, anim.params.duration)) {
         anim = iterator.next();
      }

      return max;
   }

   /**
    * Only instances whose exact class is AlphaAnimation or RotateEffect go to a holder; every
    * other animation lives only in the lists.
    */
   public final void registerEnter(Class cls, BaseAnimation anim) {
      if(cls == AlphaAnimation.class) {
         this.alphaHolders.c((AlphaAnimation)anim);
      } else if(cls == RotateEffect.class) {
         this.transformHolders.c((RotateEffect)anim);
      }
   }

   public final void registerExit(Class cls, BaseAnimation anim) {
      if(cls == AlphaAnimation.class) {
         this.alphaHolders.e((AlphaAnimation)anim);
      } else if(cls == RotateEffect.class) {
         this.transformHolders.e((RotateEffect)anim);
      }
   }

   /**
    * The exit counterpart of clearEnter, passing null through e.
    */
   public final void clearExit() {
      this.exitAnimations.clear();
      this.alphaHolders.e(null);
      this.transformHolders.e(null);
   }

   /**
    * Same replace-by-exact-class rule as addEnterAnimation, applied to the exit list and the exit
    * slot of the holders.
    */
   public final void addExitAnimation(BaseAnimation animation) {
      Iterator<BaseAnimation> iterator = this.exitAnimations.iterator();

      while(iterator.hasNext()) {
         if(iterator.next().getClass() == animation.getClass()) {
            iterator.remove();
         }
      }

      this.exitAnimations.add(animation);
      this.registerExit(animation.getClass(), animation);
   }

   /**
    * Each spec goes through the AnimationSpec copy constructor, so editing the returned config
    * does not change the live animations' params.
    */
   public final AnimationSet toConfig() {
      AnimationSet config = new AnimationSet();
      config.enterAnimations = new ArrayList<>();
      Iterator<BaseAnimation> iterator = (new ArrayList<>(this.enterAnimations)).iterator();

      BaseAnimation anim;
      while(iterator.hasNext()) {
         anim = iterator.next();
         config.enterAnimations.add(new AnimationSpec(anim.params));
      }

      config.exitAnimations = new ArrayList<>();
      iterator = (new ArrayList<>(this.exitAnimations)).iterator();

      while(iterator.hasNext()) {
         anim = iterator.next();
         config.exitAnimations.add(new AnimationSpec(anim.params));
      }

      return config;
   }

   /**
    * The stored Selection's index picks from that direction's list. No selection, or an index at
    * or past the list size, yields null.
    */
   public final BaseAnimation getSelectedAnimation(AnimationDirection direction) {
      Selection selection;
      if((selection = (Selection)this.selections.a(direction)) != null) {
         ArrayList<BaseAnimation> list = this.getAnimations(direction);
         if(list.size() > selection.index) {
            return list.get(selection.index);
         }
      }

      return null;
   }

   /**
    * Both rects go through the owner's parentMatrix, when set, and then the transformState matrix,
    * so they are compared in the same space. Any single intersection returns true; an empty or
    * null list returns false.
    */
   public final boolean overlapsAny(List<OverlayLayer> others, OverlayLayer layer) {
      if(ArrayUtils.isEmpty(others)) {
         return false;
      } else {
         RectF bounds = tmpBounds;
         layer.computeBounds(bounds);
         Matrix layerParent = layer.animationSet.parentMatrix;
         if (layerParent != null) {
            layerParent.mapRect(bounds);
         }
         layer.transformState.getMatrix().mapRect(bounds);

         for (OverlayLayer other : others) {
            RectF otherBounds = tmpRect;
            other.computeBounds(otherBounds);

            if (other.animationSet.parentMatrix != null) {
               other.animationSet.parentMatrix.mapRect(otherBounds);
            }

            other.transformState.getMatrix().mapRect(otherBounds);

            if (bounds.intersects(
                    otherBounds.left,
                    otherBounds.top,
                    otherBounds.right,
                    otherBounds.bottom
            )) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Returns false once elapsed passes the duration or the animation is null, which tells
    * computeMatrix that alpha is no longer running.
    */
   public final boolean applyAlpha(AlphaAnimation animation, OverlayLayer layer, long elapsed) {
      if(animation != null && elapsed <= animation.params.duration) {
         this.animating = true;
         float progress = animation.getProgress(elapsed);
         // The layer's getLayerType() value is the starting alpha, and factor is capped at it
         // through minAlpha before interpolating.
         int alpha = layer.getLayerType();
         float minAlpha = Math.min(animation.params.factor, (float)alpha);
         alpha = (int)Interpolation.interpolate((float)alpha, minAlpha, progress, minAlpha);
         // A negative result is not passed to onZOrderChanged; -1 is the value computeMatrix sends
         // to end the alpha effect.
         if(alpha >= 0) {
            layer.onZOrderChanged(alpha);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * The angle runs from factor down to 0 about the layer centre. For example, factor 90 at
    * interpolated progress 0.25 gives 67.5 degrees, and progress 1 gives 0. The effect's own
    * matrix is reused and returned.
    */
   public static Matrix rotationMatrix(RotateEffect effect, OverlayLayer layer, long duration) {
      if(effect != null && duration <= effect.params.duration) {
         float progress = effect.getProgress(duration);
         Matrix matrix = effect.matrix;
         float factor = effect.params.factor;
         matrix.setRotate(factor - progress * factor, layer.getWidth() / 2.0F, layer.getHeight() / 2.0F);
         return matrix;
      } else {
         return null;
      }
   }

   /**
    * duration is the current timestamp. The enter phase is checked first, and the exit phase only
    * runs when the enter phase produced neither a matrix nor alpha.
    */
   public final Matrix computeMatrix(OverlayLayer layer, long duration) {
      long elapsed = duration - layer.lifeSpan.start;
      AlphaAnimation alphaEnter = (AlphaAnimation)((HashMap)this.alphaHolders.p).get(AnimationDirection.ENTER);
      boolean alphaApplied = this.applyAlpha(alphaEnter, layer, elapsed);
      RotateEffect rotateEnter = (RotateEffect)((HashMap)this.transformHolders.p).get(AnimationDirection.ENTER);
      Matrix matrix = rotationMatrix(rotateEnter, layer, elapsed);
      Iterator<BaseAnimation> iterator = this.enterAnimations.iterator();

      while(iterator.hasNext()) {
         BaseAnimation anim = iterator.next();
         if(anim != null && elapsed <= anim.params.duration) {
            Matrix computed = anim.computeMatrix(layer, anim.getProgress(elapsed));
            if(computed != null) {
               if(matrix == null) {
                  matrix = computed;
               } else {
                  // postConcat writes into the first matrix found, which is the effect's or
                  // animation's own reused field (ScaleAnimation returns its matrix member). The
                  // returned matrix is therefore overwritten on the next call.
                  matrix.postConcat(computed);
               }
            }
         }
      }

      if(matrix != null || alphaApplied) {
         // Alpha has just finished while transforms still run, so the layer gets the -1 signal
         // once.
         if(!alphaApplied && this.animating) {
            this.animating = false;
            layer.onZOrderChanged(-1);
         }

         return matrix;
      } else {
         // In the exit phase the time counts down to the end. For example, end 5000 at timestamp
         // 4700 gives 300, so an 800-long exit is active with raw progress 300/800, reaching 0 at
         // the end. A ScaleAnimation with factor 3 therefore ends at scale 3.
         elapsed = layer.lifeSpan.end - duration;
         AlphaAnimation alphaExit = (AlphaAnimation)((HashMap)this.alphaHolders.p).get(AnimationDirection.EXIT);
         alphaApplied = this.applyAlpha(alphaExit, layer, elapsed);
         RotateEffect rotateExit = (RotateEffect)((HashMap)this.transformHolders.p).get(AnimationDirection.EXIT);
         matrix = rotationMatrix(rotateExit, layer, elapsed);
         iterator = this.exitAnimations.iterator();

         while(iterator.hasNext()) {
            BaseAnimation anim = iterator.next();
            if(anim != null && elapsed <= anim.params.duration) {
               Matrix computed = anim.computeMatrix(layer, anim.getProgress(elapsed));
               if(computed != null) {
                  if(matrix == null) {
                     matrix = computed;
                  } else {
                     matrix.postConcat(computed);
                  }
               }
            }
         }

         if(!alphaApplied && this.animating) {
            this.animating = false;
            layer.onZOrderChanged(-1);
         }

         return matrix;
      }
   }

   /**
    * saveCount is taken first so that restoreToCount can undo both the save and the saveLayer from
    * beginLayer.
    */
   public final void draw(Canvas canvas, OverlayLayer layer, long timestamp, List<OverlayLayer> overlays, Matrix parentTransform) {
      this.parentMatrix = parentTransform;
      int saveCount = canvas.getSaveCount();

      BitmapShaderDrawer drawer = layer.mask;
      boolean contentDrawn = false;
      boolean maskApplied = false;

      // Handle mask if exists
      if (drawer != null) {
         // The mask paints with DST_IN, which works on whatever is already in the destination.
         // Without an offscreen layer it would also erase overlays drawn underneath, so one is
         // opened only when the bounds overlap another overlay.
         boolean needsOffscreenBuffer = overlapsAny(overlays, layer);
         if (needsOffscreenBuffer) {
            maskApplied = beginLayer(canvas, layer);
         }

         layer.drawContent(canvas);
         layer.mask.drawItem(canvas, layer, 1.0F);
         contentDrawn = true;
      }

      boolean maskStarted = false;
      // Process ENTER animations
      for (BaseAnimation anim : enterAnimations) {
         // Non-Renderer animations act only through computeMatrix, so they are skipped here.
         if (!(anim instanceof Renderer)) continue;

         long animTime = timestamp - layer.lifeSpan.start;
         if (animTime > anim.params.duration) continue;

         if (!maskApplied && overlapsAny(overlays, layer)) {
            maskApplied = beginLayer(canvas, layer);
         }

         if (!contentDrawn) {
            layer.drawContent(canvas);
            contentDrawn = true;
         }

         // Uses the same elapsed / duration ratio as getProgress, passed through the animation's
         // interpolator.
         float progress = (float) animTime / anim.params.duration;
         float interpolated = anim.interpolator.getInterpolation(progress);
         ((Renderer) anim).drawItem(canvas, layer, interpolated);
         maskStarted = true;
      }

      // Process EXIT animations if no ENTER animations were applied
      if (!maskStarted) {
         for (BaseAnimation anim : exitAnimations) {
            if (!(anim instanceof Renderer)) continue;

            long animTime = layer.lifeSpan.end - timestamp;
            if (animTime > anim.params.duration) continue;

            if (!maskApplied && overlapsAny(overlays, layer)) {
               maskApplied = beginLayer(canvas, layer);
            }

            if (!contentDrawn) {
               layer.drawContent(canvas);
               contentDrawn = true;
            }

            float progress = (float) animTime / anim.params.duration;
            float interpolated = anim.interpolator.getInterpolation(progress);
            ((Renderer) anim).drawItem(canvas, layer, interpolated);
         }
      }

      // Ensure content is drawn if no animations were applied
      if (!contentDrawn) {
         // Nothing drew the content yet, so it is drawn plainly with no offscreen layer. Whenever
         // beginLayer succeeded, drawContent has also run, so the restore below covers that case.
         layer.drawContent(canvas);
      } else if (maskApplied) {
         canvas.restoreToCount(saveCount);
      }
   }

   /**
    * Returns false when either combined scale is zero, which would make 1/scale infinite; draw
    * then continues without an offscreen layer.
    */
   public final boolean beginLayer(Canvas canvas, OverlayLayer layer) {
      DrawContext ctx = layer.transformState;
      float scaleX = Math.abs(ctx.scaleX * ctx.size.scaleX);
      float scaleY = Math.abs(ctx.scaleY * ctx.size.scaleY);
      if (scaleX == 0.0f || scaleY == 0.0f) {
         return false;
      }

      // Create bounds rect for the layer
      RectF bounds = this.tmpBounds;
      // The scale factor caps the layer's scaled size at maxOverlayWidth. For example, with a
      // limit of 1000, bounds 500 wide at scale 4 span 2000, giving a factor of 0.5; small layers
      // keep a factor of 1.
      layer.computeBounds(bounds);

      // Calculate scale factor to fit within max dimension
      float scaleFactor = Math.min(
              Math.min(1.0f, OverlayController.maxOverlayWidth / (bounds.width() * scaleX)),
              Math.min(1.0f, OverlayController.maxOverlayWidth / (bounds.height() * scaleY))
      );

      // Apply transforms to canvas
      float transformedScaleX = scaleX * scaleFactor;
      float transformedScaleY = scaleY * scaleFactor;
      // After scaling by 1/s, the saveLayer rectangle s×bounds covers the same area as bounds, and
      // the last scale by s returns drawing to the layer's own units.
      canvas.save();
      canvas.scale(1.0f / transformedScaleX, 1.0f / transformedScaleY);

      // Save canvas state with transformed bounds
      canvas.saveLayer(
              transformedScaleX * bounds.left,
              transformedScaleY * bounds.top,
              transformedScaleX * bounds.right,
              transformedScaleY * bounds.bottom,
              null
      );

      // Apply scale to canvas
      canvas.scale(transformedScaleX, transformedScaleY);
      // Two saves are now on the stack; draw restores both with restoreToCount(saveCount).
      return true;
   }
}
