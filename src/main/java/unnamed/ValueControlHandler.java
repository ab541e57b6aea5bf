/*
 * Implements one set of ValueControl callbacks that, by the kind chosen at construction, either
 * forward steps and drags to an EditorFragment's native editor controls or change the value held
 * by a ValueControlsLayout through its callback. A drag is expected to run onDragStart, then
 * onDrag or applyStep calls, then onDragEnd. The start call sets the state that onDrag reads: the
 * drag factor in residual for kinds 0 and 1, or a cleared DragState and residual for the layout.
 * For the layout, onDrag turns a pixel distance into a value change and scales it to the layout's
 * range. When rounding is on, it holds back any part smaller than one step in DragState or
 * residual until that part adds up to a whole step. showInputDialog opens either an OptionsDialog
 * seeded from the controls table or a shared NumberInputPopup that is built, placed beside the
 * value button with a pointer arrow and animated in.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.platform.AndroidUtils;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

// ValueControl callbacks shared by several owners: kinds 0 and 1 drive EditorFragment's
// editor controls, any other kind drives a ValueControlsLayout.
public final class ValueControlHandler implements ValueControl {
   // Selects which owner's behaviour this instance carries out.
   public final int kind;

   // The owner - EditorFragment for kinds 0/1, ValueControlsLayout for any other kind.
   public final Object target;

   // Kinds 0/1: drag factor read in onDragStart and applied in onDrag.
   // Other kinds: drag amount not yet applied as a whole step.
   public double residual;

   // kind selects the behaviour, target is the owner object.
   public ValueControlHandler(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   // ValueControl.applyStep - applies a drag delta.
   //   kind 0/1: sends the delta to the editor controls and refreshes the fragment.
   //   other kinds: adds the delta, scaled for the current units, to the value.
   @Override
   public final void applyStep(double delta) {
      // Kinds 0 and 1 differ only in the second argument given to sendDouble, and every kind other
      // than 0 and 1 falls to the default branch.
      switch (this.kind) {
         case 0: {
            EditorFragment original = (EditorFragment) this.target;
            NativeEditorControls controls = original.controls;
            if (controls != null) {
               controls.sendDouble(delta, 9);
            }

            // dismissSelf runs even when controls is null, so the fragment reacts to every step
            // whether or not anything was sent.
            original.dismissSelf();
            return;
         }
         case 1: {
            EditorFragment original = (EditorFragment) this.target;
            NativeEditorControls controls = original.controls;
            if (controls != null) {
               controls.sendDouble(delta, 11);
            }

            original.dismissSelf();
            return;
         }
         default: {
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            Expression expr = original.expression;
            if (original.callback != null) {
               // The delta is multiplied by callback.stepScale for the current units before it
               // becomes the additive change, so a stepScale of 0.5 turns a delta of 2 into a
               // change of 1. Nothing happens when the callback is null.
               expr.setAddChange(original.callback.stepScale(original.getUnits()) * delta);
               // applyExpression receives the layout's own Expression object, which is reused on
               // every call rather than created anew.
               original.callback.applyExpression(expr);
            }
         }
      }
   }

   // ValueControl.canIncrease
   //   kind 0/1: always true.
   //   other kinds: true while the value is empty or below the maximum.
   @Override
   public final boolean canIncrease() {
      switch (this.kind) {
         case 0:
         case 1:
            return true;
         default:
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            // A null callback gives false, and isMixed short-circuits to true before the maximum
            // is read. The comparison is strict, so a value equal to maxValue returns false.
            if (original.callback != null && (original.callback.isMixed() || original.callback.getValue() < original.maxValue)) {
               return true;
            }

            return false;
      }
   }

   // ValueControl.onDrag - handles a drag movement.
   //   kind 0/1: applies the distance scaled by the factor read in onDragStart.
   //   other kinds: converts the distance to a value change, optionally rounded to the
   //     value's decimal precision, and applies it.
   @Override
   public final void onDrag(double distance) {
      switch (this.kind) {
         case 0:
         case 1:
            // Here residual holds the factor read in onDragStart, so a factor of 0.5 and a
            // distance of 10 send a step of 5. If no onDragStart ran, or the table lacks the
            // field, the factor is 0 and every step is 0.
            this.applyStep(this.residual * distance);
            return;
         default:
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            Expression expr = original.expression;
            DragState fmt = original.formatter;
            if (original.callback != null) {
               // range is infinite when either bound is infinite, and that case skips the range
               // scaling below.
               double range = original.maxValue - original.minValue;
               int units = original.getUnits();
               double scale = original.multiplier;
               // Unit codes 0 to 7 leave the multiplier as it is and code 8 divides it by three.
               // Any other code also keeps it unchanged, because the switch has no default.
               switch (units) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                     scale *= 1.0;
                     break;
                  case 8:
                     scale *= 0.3333333333333333;
               }

               // Smallest power of ten at which one step spans at least a pixel of the button.
               int buttonWidth = original.valueButton.getWidth();
               int precision = 1;
               if (buttonWidth > 0) {
                  // The loop multiplies precision by ten until buttonWidth * scale * precision
                  // reaches 1. For example, a 200-pixel button with scale 0.001 gives 0.2, so
                  // precision goes from 1 to 10 and stops at 2. A width of zero or less keeps
                  // precision at 1. precision is read only by the rounding path that runs while
                  // DragState is not ready.
                  for(double width = (double)buttonWidth * scale; width * (double)precision < 1.0; precision *= 10) {
                  }
               }

               // amount starts as the drag distance in pixels times the unit-adjusted multiplier.
               double amount = distance * scale;
               if (Double.isFinite(range)) {
                  // Dividing by scrollWidth and multiplying by range maps one full scroll width of
                  // drag onto the whole value range. Distance 50 with scale 1, scrollWidth 500 and
                  // range 100 gives a change of 10.
                  amount = amount / (double)original.scrollWidth * range;
               }

               // Without roundValues the scaled amount is applied as it is, and neither DragState
               // nor residual is touched.
               if (original.roundValues) {
                  // Decimal precision is worked out once per drag, on the first move, from the
                  // current value. A mixed value leaves DragState not ready, which sends every
                  // move to the residual path below.
                  if (!fmt.ready && original.callback != null && !original.callback.isMixed()) {
                     double current = original.callback.getValue();
                     // For the listed inputType, unitsMode and customUnits codes, decimals is
                     // forced to 0, so the scale is 1 and only whole units are applied.
                     boolean isInteger = original.inputType == 1 || original.unitsMode == 3 || original.unitsMode == 5 && (original.customUnits == 11 || original.customUnits == 10);
                     fmt.accumulated = 0.0;
                     int decimals;
                     if (!isInteger) {
                        // The value is first converted out of pixels into the current units, so
                        // the decimals counted are those of the unit value.
                        current = MiscHelpers.convertFromPixels(current, units);
                        decimals = 0;
                        // A non-finite value keeps decimals at 0.
                        if (Double.isFinite(current)) {
                           // Count the digits after the decimal point, unless in exponent form.
                           String str = NumberFormatter.format(current);
                           int dot = str.indexOf(46);
                           if (dot >= 0 && str.indexOf(69) < 0) {
                              int index;
                              // The loop walks the run of digits after the index found and stops
                              // at the first non-digit or at the end of the string. The length of
                              // that run is the decimal count, capped at 6, so three such digits
                              // give decimals 3.
                              for(index = dot + 1; index < str.length() && Character.isDigit(str.charAt(index)); ++index) {
                              }

                              decimals = index - (dot + 1);
                              if (decimals > 6) {
                                 decimals = 6;
                              }
                           }
                        }
                     } else {
                        decimals = 0;
                     }

                     fmt.decimals = decimals;
                     // scale_ is 10 raised to decimals by repeated multiplication, so 3 decimals
                     // give 1000. The cap of 6 keeps it at most 1,000,000, well within int range.
                     int scale_ = 1;

                     for(int i = 0; i < decimals; ++i) {
                        scale_ *= 10;
                     }

                     fmt.scale = scale_;
                     // ready stays true until onDragStart or onDragEnd clears it, so later moves
                     // in the same drag reuse the same decimals and scale.
                     fmt.ready = true;
                  }

                  if (fmt.ready) {
                     // accumulated carries, from move to move, the pixel amount not yet applied.
                     fmt.accumulated += amount;
                     // The pending pixels are converted to units and multiplied by the scale, so
                     // one whole unit of the result is one step of the last counted decimal. With
                     // scale 10 and 0.37 units pending, this gives 3.7.
                     double accumulatedUnits = MiscHelpers.convertFromPixels(fmt.accumulated, units) * fmt.scale;
                     double steppedUnits;
                     // The rounding direction follows the sign of the total, so partial steps are
                     // always cut toward zero.
                     if (accumulatedUnits > 0.0) {
                        steppedUnits = Math.floor(accumulatedUnits);
                     } else {
                        steppedUnits = Math.ceil(accumulatedUnits);
                     }

                     // Continuing the example, 3.7 is cut to 3 and divided back by 10, giving a
                     // step of 0.3 units. A total of -3.7 would give -0.3.
                     steppedUnits /= fmt.scale;
                     // A total under one step applies nothing and leaves accumulated as it is, so
                     // small moves add up until they cross a step.
                     if (steppedUnits == 0.0) {
                        amount = 0.0;
                     } else {
                        amount = MiscHelpers.convertToPixels(steppedUnits, units);
                        // Only the applied part is removed, so the leftover (about 0.07 units in
                        // the example, held in pixels) starts the next move's total.
                        fmt.accumulated -= amount;
                     }
                  } else {
                     // This path runs when rounding is on but DragState never became ready, such
                     // as for a mixed value. Here residual takes the part of accumulated, and
                     // precision from the button width takes the place of the decimal scale.
                     this.residual += amount;
                     double accumulatedUnits = MiscHelpers.convertFromPixels(this.residual, units) * (double)precision;
                     double steppedUnits;
                     if (accumulatedUnits > 0.0) {
                        steppedUnits = Math.floor(accumulatedUnits);
                     } else {
                        steppedUnits = Math.ceil(accumulatedUnits);
                     }

                     // With precision 10, a pending 0.25 units becomes 2.5, is cut to 2 and gives
                     // a step of 0.2 units.
                     steppedUnits /= (double)precision;
                     if (steppedUnits == 0.0) {
                        amount = 0.0;
                     } else {
                        amount = MiscHelpers.convertToPixels(steppedUnits, units);
                        // residual keeps the unapplied remainder, and onDragStart resets it to 0
                        // for each drag.
                        this.residual -= amount;
                     }
                  }
               }

               // A zero amount, whether from rounding or from a zero distance, skips
               // applyExpression entirely.
               if (amount != 0.0) {
                  expr.setAddChange(amount);
                  original.callback.applyExpression(expr);
               }
            }

      }
   }

   // ValueControl.showInputDialog - opens an editor for the value.
   //   kind 0/1: a numeric dialog for the offset stored in the controls table.
   //   other kinds: the number input popup placed beside the value button.
   @Override
   public final void showInputDialog() {
      switch (this.kind) {
         case 0: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            // The dialog opens only when the controls report mode 2; in any other mode the call
            // does nothing.
            if (data != null && data.getMode() == 2) {
               OptionsDialog dialog = new OptionsDialog();
               dialog.showTitle = true;
               dialog.showButtons = true;
               dialog.layoutHint = original.getString(R.string.offset);
               FlatTable table = original.controls.table;
               double initialValue = 0.0;
               if (table != null) {
                  // An offset of 0 skips the read and leaves the dialog at 0.0. Otherwise the
                  // double is read from the buffer at the table's position plus that offset.
                  int o = table.fieldOffset(18);
                  if (o != 0) {
                     initialValue = table.buffer.getDouble(o + table.position);
                  }
               }

               dialog.value = initialValue;
               dialog.show(original.getChildFragmentManager(), (String)null);
               dialog.consumer = new ActionCallback(12, this);
            }
            return;
         }
         case 1: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            if (data != null && data.getMode() == 2) {
               OptionsDialog dialog = new OptionsDialog();
               dialog.showTitle = true;
               dialog.showButtons = true;
               dialog.layoutHint = original.getString(R.string.offset);
               FlatTable table = original.controls.table;
               double initialValue = 0.0;
               if (table != null) {
                  // The only differences from kind 0 are that the initial value comes from field
                  // 20 and the consumer's ActionCallback uses code 13.
                  int o = table.fieldOffset(20);
                  if (o != 0) {
                     initialValue = table.buffer.getDouble(o + table.position);
                  }
               }

               dialog.value = initialValue;
               dialog.show(original.getChildFragmentManager(), (String)null);
               dialog.consumer = new ActionCallback(13, this);
            }
            return;
         }
         default: {
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            // The popup opens only when the layout has both a host fragment and a callback.
            if (original.hostFragment != null && original.callback != null) {
               boolean empty = original.callback.isMixed();
               double initialValue;
               // A mixed value starts the popup at 0 and passes empty as true. Otherwise the
               // current value is shown converted from pixels into the layout's units.
               if (empty) {
                  initialValue = 0.0;
               } else {
                  initialValue = MiscHelpers.convertFromPixels(original.callback.getValue(), original.getUnits());
               }

               View anchor = original.valueButton;
               String fieldName = original.fieldName;
               ActionCallback callback = new ActionCallback(19, this);
               // PopupPositioner.instance holds one NumberInputPopup that every caller shares. It
               // is created lazily and reused, so a popup already showing is dismissed before its
               // views are rebuilt below.
               PopupPositioner controller = PopupPositioner.instance;
               if (controller.popup == null) {
                  controller.popup = new NumberInputPopup();
               }

               NumberInputPopup dialog = controller.popup;
               if (dialog.popupWindow != null) {
                  dialog.popupWindow.dismiss();
               }

               // The popup takes its size from the anchor's root view and spans the whole root.
               // Its content is later placed inside it by translation.
               dialog.rootView = (ViewGroup)anchor.getRootView();
               Context context = dialog.rootView.getContext();
               Resources resources = context.getResources();
               // NumberSymbols, built from the resources, supplies the decimal separator used both
               // for the decimal key and for the initial display text.
               dialog.symbols = new NumberSymbols(resources);
               int screenWidth = dialog.rootView.getWidth();
               int screenHeight = dialog.rootView.getHeight();
               LayoutInflater inflater = LayoutInflater.from(context);
               View content = inflater.inflate(R.layout.dialog_number_input, (ViewGroup)null);
               content.setOnTouchListener(new TouchListener(1, dialog));
               dialog.content = content.findViewById(R.id.content);
               dialog.input = (EditText)dialog.content.findViewById(R.id.input);
               // The soft keyboard is not shown on focus, so the on-screen keys wired below edit
               // the field while the cursor stays visible.
               dialog.input.setShowSoftInputOnFocus(false);
               dialog.input.setCursorVisible(true);
               dialog.input.setSingleLine(true);
               dialog.input.setImeOptions(6);
               dialog.input.setOnEditorActionListener(new ImeActionListener(dialog));
               dialog.input.addTextChangedListener(new TextChangeWatcher(1, dialog));
               // Each key gets a CalculatorKeyListener with its own code; across all the keys, the
               // codes 0 to 24 are each used exactly once.
               dialog.content.findViewById(R.id.btn_close).setOnClickListener(new CalculatorKeyListener(dialog, 18));
               dialog.content.findViewById(R.id.btn_copy).setOnClickListener(new CalculatorKeyListener(dialog, 4));
               dialog.content.findViewById(R.id.btn_paste).setOnClickListener(new CalculatorKeyListener(dialog, 9));
               dialog.content.findViewById(R.id.btn_reset).setOnClickListener(new CalculatorKeyListener(dialog, 10));
               dialog.content.findViewById(R.id.btn_keyboard).setOnClickListener(new CalculatorKeyListener(dialog, 11));
               dialog.content.findViewById(R.id.btn_done).setOnClickListener(new CalculatorKeyListener(dialog, 12));
               dialog.content.findViewById(R.id.btn_number_0).setOnClickListener(new CalculatorKeyListener(dialog, 13));
               dialog.content.findViewById(R.id.btn_number_1).setOnClickListener(new CalculatorKeyListener(dialog, 14));
               dialog.content.findViewById(R.id.btn_number_2).setOnClickListener(new CalculatorKeyListener(dialog, 15));
               dialog.content.findViewById(R.id.btn_number_3).setOnClickListener(new CalculatorKeyListener(dialog, 16));
               dialog.content.findViewById(R.id.btn_number_4).setOnClickListener(new CalculatorKeyListener(dialog, 19));
               dialog.content.findViewById(R.id.btn_number_5).setOnClickListener(new CalculatorKeyListener(dialog, 20));
               dialog.content.findViewById(R.id.btn_number_6).setOnClickListener(new CalculatorKeyListener(dialog, 21));
               dialog.content.findViewById(R.id.btn_number_7).setOnClickListener(new CalculatorKeyListener(dialog, 22));
               dialog.content.findViewById(R.id.btn_number_8).setOnClickListener(new CalculatorKeyListener(dialog, 23));
               dialog.content.findViewById(R.id.btn_number_9).setOnClickListener(new CalculatorKeyListener(dialog, 24));
               TextView decimalButton = (TextView)dialog.content.findViewById(R.id.btn_decimal_point);
               char decimalChar = dialog.symbols.decimalSeparator;
               decimalButton.setText(String.valueOf(decimalChar));
               decimalButton.setOnClickListener(new CalculatorKeyListener(dialog, 0));
               View backspaceButton = dialog.content.findViewById(R.id.btn_backspace);
               backspaceButton.setOnClickListener(new CalculatorKeyListener(dialog, 17));
               // Backspace alone takes three listeners: key code 17 on click, plus separate
               // long-click and touch handlers.
               backspaceButton.setOnLongClickListener(new BackspaceLongClickListener(1, dialog));
               backspaceButton.setOnTouchListener(new RepeatTouchListener(1, dialog));
               dialog.content.findViewById(R.id.btn_alpha).setOnClickListener(new CalculatorKeyListener(dialog, 1));
               dialog.content.findViewById(R.id.btn_parentheses).setOnClickListener(new CalculatorKeyListener(dialog, 2));
               dialog.content.findViewById(R.id.btn_percent).setOnClickListener(new CalculatorKeyListener(dialog, 3));
               dialog.content.findViewById(R.id.btn_divide).setOnClickListener(new CalculatorKeyListener(dialog, 5));
               dialog.content.findViewById(R.id.btn_multiply).setOnClickListener(new CalculatorKeyListener(dialog, 6));
               dialog.content.findViewById(R.id.btn_subtract).setOnClickListener(new CalculatorKeyListener(dialog, 7));
               dialog.content.findViewById(R.id.btn_add).setOnClickListener(new CalculatorKeyListener(dialog, 8));
               // The window covers the whole root and takes focus, and clipping is turned off. The
               // content view is moved to the chosen spot by translation rather than by window
               // position.
               dialog.popupWindow = new PopupWindow(content, screenWidth, screenHeight, true);
               dialog.popupWindow.setOnDismissListener(new DismissListener(dialog));
               dialog.popupWindow.setClippingEnabled(false);
               dialog.popupWindow.setInputMethodMode(2);
               dialog.popupWindow.setSoftInputMode(51);
               // The content is measured with AT_MOST the root size. A measured width of 0 falls
               // back to the width dimension resource, while the measured height is used as it is.
               int widthMode = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
               int heightMode = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
               dialog.content.measure(widthMode, heightMode);
               dialog.width = (float)dialog.content.getMeasuredWidth();
               if (dialog.width == 0.0F) {
                  dialog.width = resources.getDimension(R.dimen.number_input_dialog_width);
               }

               dialog.height = (float)dialog.content.getMeasuredHeight();
               // The popup size is copied into the positioner, and all of the placement math below
               // reads it from there.
               controller.popupWidth = dialog.width;
               controller.popupHeight = dialog.height;
               NumberInputPopup input = controller.popup;
               input.fieldName = fieldName;
               input.anchorView = anchor;
               input.empty = empty;
               input.initialValue = initialValue;
               input.callback = callback;
               Context ctx = anchor.getContext();
               Resources res = anchor.getResources();
               ViewGroup root = (ViewGroup)anchor.getRootView();
               // Placement, drawing and showing happen only while the root is attached to a
               // window. If it is not, the popup is prepared but never shown.
               if (root.isAttachedToWindow()) {
                  int margin = AndroidUtils.dimensionToPixels(res, 32.0F);
                  int cr = AndroidUtils.dimensionToPixels(res, 4.0F);
                  int sw = AndroidUtils.dimensionToPixels(res, 1.0F);
                  // Each size goes through dimensionToPixels with the anchor's resources. arW is
                  // 1.15 times arSize and sets the base width of the arrow drawn below.
                  int arSize = AndroidUtils.dimensionToPixels(res, 8.0F);
                  int arGap = AndroidUtils.dimensionToPixels(res, 4.0F);
                  float arW = (float)arSize * 1.15F;
                  float arRbPx = AndroidUtils.dimensionToPixels(res, 1.0F);
                  Rect vis = AndroidUtils.getInsetBounds(root);
                  Rect usable = new Rect(vis);
                  // usable is the inset visible area shrunk by the margin on every side, and the
                  // popup must fit inside it.
                  usable.inset(margin, margin);
                  // Fall back to a smaller margin when the popup does not fit.
                  if (usable.width() < controller.popupWidth || usable.height() < controller.popupHeight) {
                     usable.set(vis);
                     margin = AndroidUtils.dimensionToPixels(res, 8.0F);
                     usable.inset(margin, margin);
                  }

                  Rect r = new Rect();
                  anchor.getDrawingRect(r);
                  // The anchor's drawing rect is moved into root coordinates so it can be compared
                  // with usable, which also comes from the root.
                  root.offsetDescendantRectToMyCoords(anchor, r);
                  RectF anchorRect = new RectF(r);
                  int rawPrimary;
                  // scoreSide ranks side 0 against side 2, and side 3 against side 1. A tie picks
                  // 0 or 3, and the loser of each pair becomes that pair's second choice.
                  if (PopupPositioner.scoreSide(0, anchorRect, usable, arSize, arGap) >= PopupPositioner.scoreSide(2, anchorRect, usable, arSize, arGap)) {
                     rawPrimary = 0;
                  } else {
                     rawPrimary = 2;
                  }

                  int oppositePrimary;
                  if (rawPrimary == 0) {
                     oppositePrimary = 2;
                  } else {
                     oppositePrimary = 0;
                  }

                  int rawSecondary;
                  if (PopupPositioner.scoreSide(3, anchorRect, usable, arSize, arGap) >= PopupPositioner.scoreSide(1, anchorRect, usable, arSize, arGap)) {
                     rawSecondary = 3;
                  } else {
                     rawSecondary = 1;
                  }

                  int oppositeSecondary;
                  if (rawSecondary == 3) {
                     oppositeSecondary = 1;
                  } else {
                     oppositeSecondary = 3;
                  }

                  int[] sideOrder;
                  // When usable is at least as wide as tall, the pair of sides 0 and 2 is tried
                  // first; otherwise the pair of sides 3 and 1 leads.
                  if ((float)usable.width() >= (float)usable.height()) {
                     sideOrder = new int[]{rawPrimary, oppositePrimary, rawSecondary, oppositeSecondary};
                  } else {
                     sideOrder = new int[]{rawSecondary, oppositeSecondary, rawPrimary, oppositePrimary};
                  }

                  // Try each side in order until the popup fits next to the anchor.
                  PopupPlacement p = null;
                  int side = 0;

                  for(int sideCount = sideOrder.length; side < sideCount; ++side) {
                     int si = sideOrder[side];
                     // The popup sits arSize + arGap away from the anchor's edge, leaving room for
                     // the arrow.
                     int gap = arSize + arGap;
                     if (si == 0) {
                        // Side 0 puts the popup to the right of the anchor and requires its right
                        // edge to stay within usable. findAlong gets the anchor centre, the popup
                        // height and usable's top and bottom, and a NaN result rejects the side.
                        float acx = anchorRect.right;
                        float acy = anchorRect.centerY();
                        float ppx = acx + (float)gap;
                        if (ppx + controller.popupWidth <= usable.right) {
                           float y = controller.findAlong(acy, controller.popupHeight, usable.top, usable.bottom);
                           if (!Float.isNaN(y)) {
                              // acy - y is the anchor centre measured from the popup's top.
                              // Together with the 0 beside it, this puts the point on the popup's
                              // left edge, level with the anchor.
                              p = new PopupPlacement(ppx, y, si, acy - y, 0.0F, acy - y, true);
                           }
                        }
                     } else if (si == 2) {
                        float acx = anchorRect.left;
                        float acy = anchorRect.centerY();
                        // Side 2 mirrors side 0 on the anchor's left. The popup's left edge must
                        // stay at or right of usable.left, and the point lies on the right edge at
                        // popupWidth.
                        float ppx = acx - controller.popupWidth - (float)gap;
                        if (ppx >= usable.left) {
                           float y = controller.findAlong(acy, controller.popupHeight, usable.top, usable.bottom);
                           if (!Float.isNaN(y)) {
                              p = new PopupPlacement(ppx, y, si, acy - y, controller.popupWidth, acy - y, true);
                           }
                        }
                     } else if (si == 3) {
                        float acx = anchorRect.centerX();
                        float acy = anchorRect.top;
                        // Side 3 places the popup above the anchor and searches horizontally, with
                        // the point on the popup's bottom edge.
                        float ppy = acy - controller.popupHeight - (float)gap;
                        if (ppy >= usable.top) {
                           float x = controller.findAlong(acx, controller.popupWidth, usable.left, usable.right);
                           if (!Float.isNaN(x)) {
                              p = new PopupPlacement(x, ppy, si, acx - x, acx - x, controller.popupHeight, true);
                           }
                        }
                     } else {
                        // The remaining side, which in sideOrder can only be 1, places the popup
                        // below the anchor with the point on its top edge.
                        float acx = anchorRect.centerX();
                        float acy = anchorRect.bottom;
                        float ppy = acy + (float)gap;
                        if (ppy + controller.popupHeight <= usable.bottom) {
                           float x = controller.findAlong(acx, controller.popupWidth, usable.left, usable.right);
                           if (!Float.isNaN(x)) {
                              p = new PopupPlacement(x, ppy, si, acx - x, acx - x, 0.0F, true);
                           }
                        }
                     }

                     // The first side that fits wins, so later sides in the order are never tried.
                     if (p != null) {
                        break;
                     }
                  }

                  // No side fits: center the popup without an arrow.
                  if (p == null) {
                     // px and py center the popup in usable before clamp is applied with usable's
                     // edges as bounds. Side 1 with hasArrow false means no arrow is drawn, and
                     // the point is the popup's centre.
                     float px = usable.centerX() - controller.popupWidth / 2.0F;
                     px = MathUtils.clamp(px, usable.left, usable.right - controller.popupWidth);
                     float py = usable.centerY() - controller.popupHeight / 2.0F;
                     py = MathUtils.clamp(py, usable.top, usable.bottom - controller.popupHeight);
                     p = new PopupPlacement(px, py, 1, controller.popupWidth / 2.0F, controller.popupWidth / 2.0F, controller.popupHeight / 2.0F, false);
                  }

                  Path combined = new Path();
                  // The body is a rounded rectangle in popup-local coordinates, starting at 0,0.
                  combined.addRoundRect(0.0F, 0.0F, controller.popupWidth, controller.popupHeight, (float)cr, (float)cr, Path.Direction.CW);
                  Path clipPath;
                  // Below SDK 29, clipPath is a copy taken before the arrow is added, so the
                  // outline is only the rectangle. From 29 on it is the same object as combined,
                  // so the union below also adds the arrow to the outline.
                  if (Build.VERSION.SDK_INT < 29) {
                     clipPath = new Path(combined);
                  } else {
                     clipPath = combined;
                  }

                  if (p.hasArrow) {
                     Path arrow = new Path();
                     int sidef = p.side;
                     float arPos = p.arrowPos;
                     float halfBase = arW / 2.0F;
                     float tipDist;
                     float baseDist;
                     // Each arrow starts at the popup edge, runs to a point arRbPx short of the
                     // tip, rounds the tip with a quadratic curve and returns to the edge. Its
                     // base spans arW, centred on arrowPos. For side 0 it points left into
                     // negative x, with the tip at -arSize.
                     if (sidef == 0) {
                        arrow.moveTo(0.0F, arPos - halfBase);
                        tipDist = -(float)arSize;
                        baseDist = tipDist + arRbPx;
                        arrow.lineTo(baseDist, arPos - arRbPx);
                        arrow.quadTo(tipDist, arPos, baseDist, arPos + arRbPx);
                        arrow.lineTo(0.0F, arPos + halfBase);
                     } else if (sidef == 2) {
                        // Side 2 points right past popupWidth, side 3 points down below
                        // popupHeight, and the last case points up above 0.
                        arrow.moveTo(controller.popupWidth, arPos - halfBase);
                        baseDist = controller.popupWidth + (float)arSize - arRbPx;
                        arrow.lineTo(baseDist, arPos - arRbPx);
                        tipDist = controller.popupWidth + (float)arSize;
                        arrow.quadTo(tipDist, arPos, tipDist - arRbPx, arPos + arRbPx);
                        arrow.lineTo(controller.popupWidth, arPos + halfBase);
                     } else if (sidef == 3) {
                        arrow.moveTo(arPos + halfBase, controller.popupHeight);
                        arrow.lineTo(arPos + arRbPx, controller.popupHeight + (float)arSize - arRbPx);
                        tipDist = controller.popupHeight + (float)arSize;
                        arrow.quadTo(arPos, tipDist, arPos - arRbPx, tipDist - arRbPx);
                        arrow.lineTo(arPos - halfBase, controller.popupHeight);
                     } else {
                        arrow.moveTo(arPos + halfBase, 0.0F);
                        tipDist = -(float)arSize;
                        baseDist = tipDist + arRbPx;
                        arrow.lineTo(arPos + arRbPx, baseDist);
                        arrow.quadTo(arPos, tipDist, arPos - arRbPx, baseDist);
                        arrow.lineTo(arPos - halfBase, 0.0F);
                     }

                     arrow.close();
                     // The union merges the arrow into the body, so the fill and stroke draw one
                     // outline without a seam.
                     combined.op(arrow, Path.Op.UNION);
                  }

                  // Each change is followed by invalidateSelf, so the drawable redraws with the
                  // new fill, stroke and path.
                  PathDrawable bg = new PathDrawable();
                  // The fill and stroke colors are resolved from theme attributes of the anchor's
                  // context.
                  int fillColor = AndroidUtils.resolveThemeAttribute(ctx.getTheme(), R.attr.colorSurfaceContainerLowest);
                  bg.fillPaint.setColor(fillColor);
                  bg.invalidateSelf();
                  int strokeColor = AndroidUtils.resolveThemeAttribute(ctx.getTheme(), R.attr.colorOutlineVariant);
                  Paint strokePaint = bg.strokePaint;
                  strokePaint.setColor(strokeColor);
                  strokePaint.setStrokeWidth((float)sw);
                  bg.invalidateSelf();
                  bg.path.set(combined);
                  bg.invalidateSelf();
                  View popupContent = controller.popup.content;
                  popupContent.setBackground(bg);
                  popupContent.setOutlineProvider(new PathOutlineProvider(0, clipPath));
                  // The pivot comes from the placement, so the scale-in grows out from the arrow
                  // point, or from the centre when there is no arrow.
                  popupContent.setTranslationX(p.x);
                  popupContent.setTranslationY(p.y);
                  popupContent.setPivotX(p.pivotX);
                  popupContent.setPivotY(p.pivotY);
                  // These are the start values for the entry animation at the end: alpha 0.3 and a
                  // tenth of full scale.
                  popupContent.setAlpha(0.3F);
                  popupContent.setScaleX(0.1F);
                  popupContent.setScaleY(0.1F);
                  NumberInputPopup popupView = controller.popup;
                  // The initial value is formatted with formatFixed, and then any '.' is swapped
                  // for the separator from NumberSymbols when the two differ.
                  String valueStr = NumberFormatter.formatFixed(popupView.initialValue, 3, true);
                  char dec = popupView.symbols.decimalSeparator;
                  String displayStr;
                  if (dec != '.') {
                     displayStr = valueStr.replace('.', dec);
                  } else {
                     displayStr = valueStr;
                  }

                  popupView.setDisplayText(displayStr);
                  // updating and shown are set before the window appears, and the posted
                  // ActionListener runs later on the view's message queue, after showAtLocation
                  // has returned.
                  popupView.updating = true;
                  popupView.shown = false;
                  // The window is shown at 0,0 on the root, and the content's translation already
                  // sets its place.
                  popupView.popupWindow.showAtLocation(popupView.rootView, 51, 0, 0);
                  popupView.input.post(new ActionListener(2, popupView));
                  ViewPropertyAnimator anim = popupContent.animate();
                  // Any running animation is cancelled first; the content then goes to full
                  // opacity and scale over 100 ms with no listener.
                  anim.cancel();
                  anim.alpha(1.0F).scaleX(1.0F).scaleY(1.0F);
                  anim.setDuration(100L);
                  anim.setListener(null);
               }

            }
         }
      }
   }

   // ValueControl.canDecrease
   //   kind 0/1: always true.
   //   other kinds: true while the value is empty or above the minimum.
   @Override
   public final boolean canDecrease() {
      switch (this.kind) {
         case 0:
         case 1:
            return true;
         default:
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            // Like canIncrease, but checked against minValue. A null callback gives false, a mixed
            // value gives true, and a value equal to minValue gives false.
            if (original.callback != null && (original.callback.isMixed() || original.callback.getValue() > original.minValue)) {
               return true;
            }

            return false;
      }
   }

   // ValueControl.onDragStart - fires once when the user first touches the control.
   //   kind 0/1: starts the editor change and reads the drag factor from the controls table.
   //   other kinds: resets the rounding state and lets the callback refresh from the editor.
   @Override
   public final void onDragStart() {
      switch (this.kind) {
         case 0: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            if (data != null) {
               // performAction17 here pairs with performAction18 in onDragEnd.
               data.editor.performAction17();
               double value = 0.0;
               FlatTable table = original.controls.table;
               if (table != null) {
                  // Field 32 is read as a double at the table position plus its offset and becomes
                  // the factor onDrag multiplies each distance by. A missing table or field gives
                  // 0.
                  int o = table.fieldOffset(32);
                  if (o != 0) {
                     value = table.buffer.getDouble(o + table.position);
                  }
               }

               // residual is set only when controls exist; otherwise it keeps whatever value it
               // last held.
               this.residual = value;
            }

            return;
         }
         case 1: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            if (data != null) {
               // Kind 1 reads the same field 32 as kind 0, so both kinds drag with the same
               // factor.
               data.editor.performAction17();
               double value = 0.0;
               FlatTable table = original.controls.table;
               if (table != null) {
                  int o = table.fieldOffset(32);
                  if (o != 0) {
                     value = table.buffer.getDouble(o + table.position);
                  }
               }

               this.residual = value;
            }

            return;
         }
         default: {
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            DragState fmt = original.formatter;
            // Clearing ready makes the first onDrag of the new drag count decimals again from the
            // value at that moment.
            fmt.ready = false;
            fmt.decimals = 0;
            fmt.scale = 1;
            fmt.accumulated = 0.0;
            if (original.hostFragment != null && original.callback != null) {
               NativeEditor editor = original.getNativeEditor();
               // refresh is called even when getNativeEditor returns null; only the performAction
               // call checks the editor for null.
               original.callback.refresh(editor);
               if (editor != null && original.hideDecorations) {
                  // With hideDecorations set, action 55 here is matched by action 56 in onDragEnd.
                  editor.performAction(55);
               }
            }

            // residual is cleared whether or not the host and callback exist, so no remainder
            // carries over between drags.
            this.residual = 0.0;
         }
      }
   }

   // ValueControl.onDragEnd - fires once when the user lifts their finger.
   //   kind 0/1: ends the editor change and refreshes the fragment.
   //   other kinds: resets the rounding state and lets the callback commit to the editor.
   @Override
   public final void onDragEnd() {
      switch (this.kind) {
         case 0: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            if (data != null) {
               data.editor.performAction18();
            }

            // dismissSelf runs whether or not controls exist, as it does in applyStep.
            original.dismissSelf();
            return;
         }
         case 1: {
            EditorFragment original = (EditorFragment) this.target;
            ControlsData data = original.controls;
            if (data != null) {
               data.editor.performAction18();
            }

            original.dismissSelf();
            return;
         }
         default: {
            ValueControlsLayout original = (ValueControlsLayout) this.target;
            DragState fmt = original.formatter;
            // This is the same reset as in onDragStart, so a finished drag leaves no rounding
            // state for the next one.
            fmt.ready = false;
            fmt.decimals = 0;
            fmt.scale = 1;
            fmt.accumulated = 0.0;
            if (original.hostFragment != null && original.callback != null) {
               NativeEditor editor = original.getNativeEditor();
               // commit receives the editor just as refresh did at the start. Nothing is committed
               // without a host fragment and a callback.
               original.callback.commit(editor);
               if (editor != null && original.hideDecorations) {
                  editor.performAction(56);
               }
            }

         }
      }
   }
}
