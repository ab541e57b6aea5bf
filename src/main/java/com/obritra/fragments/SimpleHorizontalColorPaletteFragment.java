/*
 * Inherits all of its behaviour from ColorPaletteFragment and adds nothing.
 */
package com.obritra.fragments;

import palette.ColorPaletteFragment;

public class SimpleHorizontalColorPaletteFragment extends ColorPaletteFragment {



}
