/*
 * Drives constraint-layout measuring for a stored container. measure copies a widget's behaviours
 * and size into one reused MeasureState, hands it to a callback, and writes the results back to
 * the widget. applyLayoutSize sizes a container and runs layout on the stored one, and
 * collectMatchConstraints refills the widget list with children in match-constraint on either
 * axis. Because measureState is shared, each measure call overwrites the previous call's values.
 */
package layout.measure;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

import java.util.ArrayList;

public class WidgetMeasurer {
  public androidx.constraintlayout.core.widgets.ConstraintWidgetContainer layout;
  public final ArrayList<androidx.constraintlayout.core.widgets.ConstraintWidget> widgets = new ArrayList<>();
  /**
   * Reused by every measure call rather than allocated per widget.
   */
  public MeasureState measureState = new MeasureState();

  public WidgetMeasurer(androidx.constraintlayout.core.widgets.ConstraintWidgetContainer container) {
    this.layout = container;
  }

  public static class MeasureState {
    public ConstraintWidget.DimensionBehaviour horizontalBehavior;
    public ConstraintWidget.DimensionBehaviour verticalBehavior;
    public int width;
    public int height;
    public int baseline;

    public boolean measured;
    public boolean useLastMeasure;
    public int left;
    public int top;
    public int measureIteration;
  }

  public interface MeasureCallback {
  }

  /**
   * The callback must be a BasicMeasure.Measurer, or the cast throws ClassCastException;
   * measureType is visible to it as measureIteration only during the call.
   */
  public final boolean measure(MeasureCallback callback, ConstraintWidget widget, int measureType) {
    ConstraintWidget.DimensionBehaviour ignoreBehaviour = ConstraintWidget.DimensionBehaviour.FIXED;
    measureState.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
    measureState.verticalBehavior = widget.getVerticalDimensionBehaviour();
    measureState.width = widget.getWidth();
    measureState.height = widget.getHeight();
    // Cleared first so the returned flag reports only what this callback call set.
    measureState.measured = false;
    measureState.measureIteration = measureType;
    boolean horizontalMatchConstraints =
        measureState.horizontalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
    boolean verticalMatchConstraints =
        measureState.verticalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
    // On an axis in match-constraint with a ratio > 0 and a resolved default of 4, the callback
    // sees FIXED and the widget's current size instead.
    boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0;
    boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0;
    // Index 0 of mResolvedMatchConstraintDefault is the horizontal axis and index 1 the vertical.
    if (horizontalUseRatio && widget.mResolvedMatchConstraintDefault[0] == 4) {
      // ignore horizontal behaviour as ratio is set
      measureState.horizontalBehavior = ignoreBehaviour;
    }
    if (verticalUseRatio && widget.mResolvedMatchConstraintDefault[1] == 4) {
      // ignore vertical behaviour as ratio is set
      measureState.verticalBehavior = ignoreBehaviour;
    }
    ((BasicMeasure.Measurer) callback).measure(widget, measureState);
    // The results are read back from left and top as the new width and height, and from
    // useLastMeasure as the baseline flag.
    widget.setWidth(measureState.left);
    widget.setHeight(measureState.top);
    widget.setHasBaseline(measureState.useLastMeasure);
    widget.setBaselineDistance(measureState.baseline);
    // Reset so measureIteration is 0 between calls.
    measureState.measureIteration = 0;
    return measureState.measured;
  }

  /**
   * Sets the container to targetWidth by targetHeight, then stores orientationState in layout and
   * calls layout().
   */
  public final void applyLayoutSize(
      androidx.constraintlayout.core.widgets.ConstraintWidgetContainer verticalContainer, int orientationState, int targetWidth, int targetHeight) {
    // These hold the container's minimum width and height, saved so they can be restored after the
    // resize.
    int paddingRight = verticalContainer.getMinWidth();
    int paddingBottom = verticalContainer.getMinHeight();
    // The minimum sizes are saved and zeroed, and each target is raised to the re-read minimum.
    // For example, targetWidth 50 with a minimum of 80 gives a width of 80. The saved values are
    // restored afterwards.
    verticalContainer.setMinWidth(0);
    verticalContainer.setMinHeight(0);
    verticalContainer.setWidth(targetWidth);
    int minWidth = verticalContainer.getMinWidth();
    if (targetWidth < minWidth) {
      verticalContainer.setWidth(minWidth);
    }
    verticalContainer.setHeight(targetHeight);
    int minHeight = verticalContainer.getMinHeight();
    if (targetHeight < minHeight) {
      verticalContainer.setHeight(minHeight);
    }
    verticalContainer.setMinWidth(paddingRight);
    verticalContainer.setMinHeight(paddingBottom);
    // The pass value and layout() go to the container given to the constructor, which need not be
    // verticalContainer.
    layout.setPass(orientationState);
    layout.layout();
  }

  public void collectMatchConstraints(androidx.constraintlayout.core.widgets.ConstraintWidgetContainer container) {
    // Cleared first so repeated calls do not pile up; a widget in match-constraint on both axes is
    // still added once.
    widgets.clear();
    int widgetsCount = container.mChildren.size();
    for (int i = 0; i < widgetsCount; i++) {
      ConstraintWidget widget = container.mChildren.get(i);
      if (widget.getHorizontalDimensionBehaviour() ==
          androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ||
          widget.getVerticalDimensionBehaviour() ==
              ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        widgets.add(widget);
      }
    }
    // Runs after the scan even when the container has no children.
    container.invalidateGraph();
  }
}
