package jaldeTia;

import controller.MainCtrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import view.IConstGraphics;

/**
 * Classe che gestisce una Thread finalizzato a visualizzare un oggetto dialog caratterizzato da una barra clicli di
 * caricamento/esecuzione di un elaborazione al fine di informare la parte attiva dell'esistenza di un processo
 * in corso.
 */
public class AlvirexProgressDialog extends Thread {

	// Dimensione del monitor.
	private final int p_iScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	/**
	 * Screen size is read once, when the object is created, and used only to centre the dialog.
	 */
	private final int p_iScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

	// Componenti visuali.
	private JDialog p_jd_Dialog = new JDialog();
	private JPanel p_jp_Dialog = new JPanel();
	private JProgressBar p_jpb_Progress = new JProgressBar();
	private JLabel p_jla_Info = new JLabel();

	// Controllo per la validità della tread
	private volatile boolean ACTIVE = true;

	// Costanti proprietà.
	private static final int DIALOG_WIDTH = 400;
	private static final Dimension DEFAULT_SIZE = new Dimension(DIALOG_WIDTH, 70);
	private static final String DEFAULT_TITLE = "Attendere...";
	private	static final String DEFAULT_INFO = "Elaborazione in corso";
	private static final int DEFAULT_PERIOD = 150;
	private static final int DEFAULT_PROGRESS_MAX = 5;

	private final Color DEFAULT_COLOR = IConstGraphics.GRIGIO_FINESTRE;

	// Variabili da esterno
	private Rectangle p_r_bounds;
	private String p_s_Title;
	private String p_s_Info;
	private int p_i_Period;
	private int p_i_delay;
	private int p_i_ProgressBarMax;
	private Color p_c_BackColor;
	private JComponent p_parent;

	public AlvirexProgressDialog() {
		this.p_r_bounds = new Rectangle(new Dimension(DEFAULT_SIZE));
	}
/**
 * Eseguire il processo in modo che venga visualizzata un'ambiente a progress bar con l'indicazione
 * del tipo di informazione da parte dell'utente è correlata al tipo di elaborazione
 */
	public AlvirexProgressDialog(String p_s_Title, String p_s_Info, int p_i_delay) {


		// Inizializzo il tipo di informazione
		this.p_s_Title = p_s_Title;
		this.p_s_Info = p_s_Info;
		this.p_i_delay = p_i_delay;
		this.p_i_Period = DEFAULT_PERIOD;
		this.p_i_ProgressBarMax = DEFAULT_PROGRESS_MAX;
		this.p_c_BackColor = DEFAULT_COLOR;
		this.p_r_bounds = new Rectangle(new Dimension(DEFAULT_SIZE));
		// The constructor replaces the field initialisers so the dialog is owned by the main
		// window; the no-argument constructor leaves title, info, period and maximum unset.
		this.p_jp_Dialog = new JPanel();
		this.p_jd_Dialog = new JDialog(MainCtrl.getFinestra());
	}



	/**
	 * Inizializza componenti a dati
	 */
	private void init() {

		// Formattazione componenti visuali.
		p_jd_Dialog.setTitle(p_s_Title);
		p_jd_Dialog.setResizable(true);
		p_jd_Dialog.setBounds(p_r_bounds);
		// Centred horizontally on the fixed width; the vertical offset uses a fixed height of 32
		// instead of the real dialog height.
		p_jd_Dialog.setLocation( (p_iScreenWidth - DIALOG_WIDTH) / 2, (p_iScreenHeight - 2 - 30) / 2);
		p_jd_Dialog.getContentPane().setLayout(new BorderLayout());
		p_jd_Dialog.getContentPane().add(p_jp_Dialog, BorderLayout.CENTER);
		p_jd_Dialog.getContentPane().setBackground(IConstGraphics.GRIGIO_FINESTRE);

		// Layout di tipo<Flow> per il pannetto.
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		layout.setHgap(20);
		p_jp_Dialog.setLayout(layout);
		p_jp_Dialog.add(p_jla_Info);
		p_jp_Dialog.setBackground(IConstGraphics.GRIGIO_FINESTRE);

		// Formattazione delle componenti.
		p_jla_Info.setHorizontalTextPosition(SwingConstants.LEFT);
		p_jla_Info.setHorizontalAlignment(SwingConstants.LEFT);
		p_jpb_Progress.setBorder(BorderFactory.createLoweredBevelBorder());
		p_jpb_Progress.setBackground(IConstGraphics.GRIGIO_FINESTRE);
		p_jpb_Progress.setMaximum(p_i_ProgressBarMax);
		p_jla_Info.setText(p_s_Info);
		p_jpb_Progress.setBorderPainted(true);
		p_jpb_Progress.setForeground(new Color(0, 0, 128)); 	// Colore blu.
		p_jpb_Progress.setBackground(p_c_BackColor);

		// Modellazione e visualizzazione.
		p_jp_Dialog.add(p_jpb_Progress);
		p_jd_Dialog.setModal(false);
		p_jd_Dialog.setVisible(true);
	}

	/**
	 * Interrompe la visualizzazione del progressBar per via di un comando esterno.
	 */
	public void interrupt() {

		ACTIVE = false;
		p_jd_Dialog.dispose();
	}

	public static void main(String[] args) {
		try {

			AlvirexProgressDialog progressBar=new AlvirexProgressDialog("","Salvataggio in corso...", 22);
			progressBar.start();
			progressBar.interrupt();

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Visualizza il dialogo e fa avanzare ciclicamente la barra per p_i_delay passi, poi lo chiude.
	 */

	public void run(){

		init();
		int incr = 0;
		// Il primo valore di progress è 5 appena visualizzato.
		p_jpb_Progress.setValue(DEFAULT_PROGRESS_MAX);
		// The bar cycles 0..max and starts again; with max 5, period 150 ms and delay 22 the
		// dialog stays up for about 22 x 150 = 3.3 s.
		for (int i = 0; ACTIVE && i < p_i_delay; i++) {
			incr %=  (p_i_ProgressBarMax + 1);
			p_jpb_Progress.setValue(incr);
			incr++;
			// Interruptions and other exceptions during sleep are ignored so the cycle continues.
			try {
				Thread.sleep(p_i_Period);
			} catch (Exception exception) {
			}
		}
		interrupt();
	}

	/**
	 * Takes effect only if called before start(), since the label text is set in init().
	 */
	public void setInfo(String info){
		this.p_s_Info = info;
	}

}
