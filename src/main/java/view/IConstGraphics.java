/*
 * Shared window colours and a two-pixel empty border, declared as interface fields, which Java
 * makes implicitly public static final constants.
 */
package view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Costanti grafiche comuni (colori e bordi).
 */
public interface IConstGraphics {

	Color GRIGIO_FINESTRE = new Color(212, 208, 200);
	Color COLOR_ERROR = Color.red;
	/**
	 * Unselected tabs reuse the window grey, so changing GRIGIO_FINESTRE changes both.
	 */
	Color TABBED_DEFAULT_COLOR = GRIGIO_FINESTRE;
	Color TABBED_SELECTED_COLOR = new Color(255, 255, 225);
	Border DEFAULT_FLUSH_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
}
