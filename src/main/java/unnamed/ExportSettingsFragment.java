/*
 * A settings page for export options. onCreate registers a result launcher with dispatcher code
 * 14. onViewCreated inflates nothing itself; it finds the switches and buttons, wires them to
 * listeners and keeps the views whose text or state changes later in fields. refreshLabels reads
 * GlobalSettings into those fields when the view is created, on resume and on every settings
 * change. Because it dereferences view fields, it needs onViewCreated to have run first.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public class ExportSettingsFragment extends SettingsPageFragment {
	public ActivityResultLauncher saveLocationLauncher;
	public TextView saveLocationLabel;
	public Button fontStrategyButton;
	public Button imageStrategyButton;
	public Button fractionDigitsButton;
	public MaterialSwitch overwriteSwitch;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ResultContract contract = new ResultContract(0);
		saveLocationLauncher = registerForResult(new ResultCallbackDispatcher(14, this), contract);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_export_settings, container, false);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.btn_choose_save_location).setOnClickListener(new ExportSettingsClickListener(this, 0));
		// setChecked runs before the listener is attached, so loading the stored value does not
		// fire change code 18. Switches 20 and 21 follow the same order.
		MaterialSwitch zipSwitch = view.findViewById(R.id.switch_zip_multiple_files);
		zipSwitch.setChecked(GlobalSettings.instance.getExportZipFiles());
		zipSwitch.setOnCheckedChangeListener(new SettingSwitchListener(18));
		// The overwrite switch gets no initial state here. Its state comes from refreshLabels,
		// which runs after this listener is attached and again on resume and settings changes, so
		// the switch is kept as a field.
		overwriteSwitch = view.findViewById(R.id.switch_overwrite_existing_files);
		overwriteSwitch.setOnCheckedChangeListener(new SettingSwitchListener(19));
		MaterialSwitch exportSelectionToFilesSwitch = view.findViewById(R.id.switch_export_selection_individually);
		exportSelectionToFilesSwitch.setChecked(GlobalSettings.instance.getExportSelectionIndividually());
		exportSelectionToFilesSwitch.setOnCheckedChangeListener(new SettingSwitchListener(20));
		MaterialSwitch exportInProjectFolder = view.findViewById(R.id.switch_export_in_project_folder);
		exportInProjectFolder.setChecked(GlobalSettings.instance.getExportInProjectFolder());
		exportInProjectFolder.setOnCheckedChangeListener(new SettingSwitchListener(21));
		saveLocationLabel = view.findViewById(R.id.label_save_location);
		fractionDigitsButton = view.findViewById(R.id.btn_fraction_digits);
		fractionDigitsButton.setOnClickListener(new FragmentClickListener(1, this));
		fontStrategyButton = view.findViewById(R.id.btn_font_strategy);
		fontStrategyButton.setOnClickListener(new ExportSettingsClickListener(this, 1));
		imageStrategyButton = view.findViewById(R.id.btn_image_strategy);
		imageStrategyButton.setOnClickListener(new ExportSettingsClickListener(this, 2));
		
		view.findViewById(R.id.btn_reset_settings).setOnClickListener(new ViewClickListener(8, this));
		
		// Fills in labels for the freshly found views. Without this call they would show layout
		// defaults until the next resume.
		refreshLabels();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		refreshLabels();
	}
	
	@Override
	public final void onSettingsChanged() {
		refreshLabels();
	}

	public final void refreshLabels() {
		overwriteSwitch.setChecked(GlobalSettings.instance.getExportOverwriteExistingFiles());
		
		Context context = getContext();
		// 0: custom folder, 1: pictures, 2: downloads
		saveLocationLabel.setText(switch(GlobalSettings.instance.getExportSaveLocation()) {
			case 0 -> {
				Uri uri = Uri.parse(GlobalSettings.instance.getExportCustomLocationPath());
				yield PlatformCompat.getUriFileName(context, uri);
			}
			case 1 -> context.getString(R.string.pictures);
			case 2 -> context.getString(R.string.downloads);
			default -> "";
		});
		// Strategy codes outside 0 and 1 show the unknown string rather than failing.
		fontStrategyButton.setText(getString(switch(GlobalSettings.instance.getFontStrategy()) {
			case 0 -> R.string.preserve;
			case 1 -> R.string.convert_to_path;
			default -> R.string.unknown;
		}));
		imageStrategyButton.setText(getString(switch(GlobalSettings.instance.getImageStrategy()) {
			case 0 -> R.string.embed;
			case 1 -> R.string.link;
			default -> R.string.unknown;
		}));
		fractionDigitsButton.setText(String.valueOf(GlobalSettings.instance.getFractionDigits()));
	}
}
