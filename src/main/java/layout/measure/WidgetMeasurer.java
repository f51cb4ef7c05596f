package layout.measure;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

/**
 * Measures a container's widgets through a callback and sets the container's size.
 */
public class WidgetMeasurer {
  public androidx.constraintlayout.core.widgets.d_2 layout;
  public final ArrayList<androidx.constraintlayout.core.widgets.ConstraintWidget> widgets = new ArrayList<>();
  public MeasureState measureState = new MeasureState();

  public WidgetMeasurer(androidx.constraintlayout.core.widgets.d_2 container) {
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
   * Loads the widget's behaviours and size into the shared measureState, lets the callback
   * measure, and copies the results back. Returns whether the callback marked the widget measured.
   * measureState is reused on every call.
   */
  public final boolean measure(MeasureCallback callback, ConstraintWidget widget, int measureType) {
    ConstraintWidget.DimensionBehaviour ignoreBehaviour = ConstraintWidget.DimensionBehaviour.FIXED;
    measureState.horizontalBehavior = widget.m();
    measureState.verticalBehavior = widget.t();
    measureState.width = widget.u();
    measureState.height = widget.l();
    measureState.measured = false;
    measureState.measureIteration = measureType;
    boolean horizontalMatchConstraints =
        measureState.horizontalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
    boolean verticalMatchConstraints =
        measureState.verticalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
    // On an axis in match-constraint with Y > 0 and a t_3 entry of 4, the callback sees FIXED and
    // the widget's current size instead.
    boolean horizontalUseRatio = horizontalMatchConstraints && widget.Y > 0;
    boolean verticalUseRatio = verticalMatchConstraints && widget.Y > 0;
    if (horizontalUseRatio && widget.t_3[0] == 4) {
      // ignore horizontal behaviour as ratio is set
      measureState.horizontalBehavior = ignoreBehaviour;
    }
    if (verticalUseRatio && widget.t_3[1] == 4) {
      // ignore vertical behaviour as ratio is set
      measureState.verticalBehavior = ignoreBehaviour;
    }
    ((ConstraintLayout.b_2) callback).b(widget, measureState);
    // Only left, top, baseline and useLastMeasure are written back to the widget.
    widget.S(measureState.left);
    widget.N(measureState.top);
    widget.E = measureState.useLastMeasure;
    widget.K(measureState.baseline);
    // Cleared so the measure type does not carry into the next call.
    measureState.measureIteration = 0;
    return measureState.measured;
  }

  /**
   * Sets the container to targetWidth by targetHeight, then stores orientationState in layout and
   * calls V.
   */
  public final void applyLayoutSize(
      androidx.constraintlayout.core.widgets.d_2 verticalContainer, int orientationState, int targetWidth, int targetHeight) {
    int paddingRight = verticalContainer.d0;
    int paddingBottom = verticalContainer.e0;
    // d0 and e0 are saved, Q(0) and P(0) run, and each target is raised to the re-read d0 or e0.
    // For example, targetWidth 50 with d0 at 80 gives W 80. The saved values are restored
    // afterwards.
    verticalContainer.Q(0);
    verticalContainer.P(0);
    verticalContainer.W = targetWidth;
    int minWidth = verticalContainer.d0;
    if (targetWidth < minWidth) {
      verticalContainer.W = minWidth;
    }
    verticalContainer.X = targetHeight;
    int minHeight = verticalContainer.e0;
    if (targetHeight < minHeight) {
      verticalContainer.X = minHeight;
    }
    verticalContainer.Q(paddingRight);
    verticalContainer.P(paddingBottom);
    layout.u0 = orientationState;
    layout.V();
  }

  /**
   * Rebuilds widgets from scratch with the children that are match-constraint on either axis, in
   * child order. No children leaves it empty.
   */
  public void collectMatchConstraints(androidx.constraintlayout.core.widgets.d_2 container) {
    widgets.clear();
    int widgetsCount = container.r0.size();
    for (int i = 0; i < widgetsCount; i++) {
      ConstraintWidget widget = container.r0.get(i);
      if (widget.m() ==
          androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ||
          widget.t() ==
              ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        widgets.add(widget);
      }
    }
    container.d0();
  }
}
