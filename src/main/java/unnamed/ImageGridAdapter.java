package unnamed;

import com.obritra.imagepicker.ImagePickerActivity;

import java.util.ArrayList;

/** The picker's image grid: its items and the activity that handles a long press on one. */
public abstract class ImageGridAdapter {
    public ImagePickerActivity pickerActivity;
    public final ArrayList items = new ArrayList();
}
