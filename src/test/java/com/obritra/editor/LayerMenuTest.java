/*
 * Checks the layer row's more button end to end: the editor is started, the layers panel shown,
 * and a hand-built FlatBuffers layer list is passed to the panel's controls as if it came from the
 * engine. Once the list has been diffed into the RecyclerView, the row's popup must list six
 * actions in a fixed order. Rename must open a name dialog prefilled with the layer's name, and
 * confirming it must close only the dialog while the layers panel stays shown.
 */
package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.main.AccountFragmentTest;
import com.obritra.main.ProjectsFragmentTest;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LayersFragment;
import unnamed.NameDialog;

/** The more button of a layer row opens the layer's actions; rename asks for the new name. */
@RunWith(RobolectricTestRunner.class)
public class LayerMenuTest {
    @Test
    public void moreButtonOfALayerOpensItsActionsAndRenameAsksForTheName() throws Exception {
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class,
                new Intent("grafika.intent.action.new_project")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The layers panel is created on this click, so layersFragment is only read after the
        // looper has run.
        activity.layersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LayersFragment layers = activity.layersFragment;

        // The layer list as the engine publishes it: one ellipse named Circle.
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // FlatBuffers requires strings and vectors to be written before the table that refers to
        // them is started, so the name comes first.
        int name = builder.createString("Circle");
        // The layer table is started with room for 7 field slots, though only slots 0, 1, 4 and 5
        // are filled.
        builder.startTable(7);
        // addLong omits a field whose value equals the given default, so each value here differs
        // from its default of 0 to make sure it is written.
        builder.addLong(0, 1L, 0L);
        builder.addLong(1, 2L, 0L);
        builder.addOffset(4, name, 0);
        builder.addInt(5, 3, 0);
        int layer = builder.endTable();
        int list = builder.createVectorOfTables(new int[] {layer});
        // The root table has one field: slot 0 holds the vector of layer tables.
        builder.startTable(1);
        builder.addOffset(0, list, 0);
        builder.finish(builder.endTable());
        // Copies out just the finished bytes, so the array length equals the buffer's data length
        // passed on next.
        byte[] bytes = builder.sizedByteArray();
        layers.editorControls.setBufferFromNative(ByteBuffer.wrap(bytes), bytes.length);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = layers.recyclerView;
        // the engine's own (empty) list came first, so the new one is diffed in the background
        ProjectsFragmentTest.until(2000, () -> rows.getAdapter().getItemCount() != 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.btn_more).performClick();
        // The row's more button opens a popup whose titles are compared with the expected list in
        // order.
        ListView menu = AccountFragmentTest.popupList(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.rename), activity.getString(R.string.duplicate),
                activity.getString(R.string.delete), activity.getString(R.string.move_selection_into_group),
                activity.getString(R.string.move_to_top), activity.getString(R.string.move_to_bottom)),
                AccountFragmentTest.titles(menu));

        AccountFragmentTest.clickItem(menu, 0);
        NameDialog dialog = null;
        // The rename dialog is found by type among all the activity's fragments, since no tag is
        // used; if there are several, the last one wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameDialog) dialog = (NameDialog) fragment;
        }
        assertEquals("Circle", dialog.inputField.getText().toString());
        dialog.inputField.setText("Sun");
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        // Pressing the positive button submits the typed name; after the idle the dialog is gone
        // and the layers panel is still shown.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        assertTrue(layers.isShown);
    }
}
