/*
 * Builds the result screen for one computed position. estraiDati takes the Calcolo from a vector,
 * wraps it in an Esito, creates an FrmEsito panel and its FrmIsto histogram, then fills the
 * panel's areas in turn with grids of EsitoLabel rows: indices, outcome, revenues, VAT, revenue
 * variables, territorial data and clusters. Each imposta method reads arrays from the shared Esito
 * field and writes into sub-panels of the shared FrmEsito field, so estraiDati must run before any
 * of them and before getCongruita. Once filled, the panel becomes the active panel, and this
 * controller listens to its two tabbed panes to recolor the selected tab. Menu commands other than
 * closing are forwarded to the position controller held by the owner.
 */
package controller;

import beansModel.AlvirexModel;

import calcolo.Calcolo;

import common.IConst;
import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import menu.EsitoLabel;

import modelSession.Esito;

import view.IConstGraphics;

import viewWin.FrmEsito;
import viewWin.FrmIsto;
import viewWin.FrmMain;

/**
 * Controller for the result panel. It is also the ChangeListener of the panel's two tabbed panes,
 * so stateChanged receives their tab switches.
 */
public class EsitoCtrl extends Controller implements ChangeListener {

	/**
	 * Set to true by estraiDati when the position's VAT exemption field holds "1". It is read by
	 * impostaIVA, so it must be set before that call.
	 */
	private boolean esenzioneIva = false;

	private FrmMain myJF = null;
	private String codAtt = null;
	/**
	 * Result panel rebuilt by each estraiDati call. Every imposta method writes into its
	 * sub-panels, so calling them before it exists throws NullPointerException.
	 */
	private FrmEsito myMP = null;
	/**
	 * Histogram sized by the number of clusters and placed in the graph panel by impostaGrafico.
	 */
	private FrmIsto myIsto = null;
	/**
	 * Wraps the Calcolo passed to estraiDati and supplies every array of descriptions and values
	 * shown on the panel.
	 */
	private Esito es = null;
	/**
	 * Font size used by the body labels, while myTitleFont sizes header labels and myTipoFont
	 * names the font. Being public, all three can be changed before estraiDati builds the labels.
	 */
	public int myFont = 12;
	public int myTitleFont = 14;
	public String myTipoFont = "dialog";

	private Hashtable htGrcNoFile = null;

	public EsitoCtrl(MainCtrl aOwner) {
		super(aOwner);
	}

	/**
	 * Lets the base controller handle the event first, then closes the panel on "Chiudi" in any
	 * letter case. Any other command is forwarded only when the owner holds at least two
	 * controllers and the second one's class name is exactly controller.PosizioneCtrl. A subclass
	 * would not match, and in that case the command goes no further here.
	 */
	public void actionPerformed(ActionEvent aActionEvent) {
		super.actionPerformed(aActionEvent);
		if (aActionEvent.getActionCommand().equalsIgnoreCase("Chiudi")) {
			//  Se il  comando  e' "Chiudi" chiude la finestra
			owner.rimuoviPannello();
		}
		//  Altrimenti passa il comando al controller della posizione

		else if (owner.getVecController().size() > 1
			&& owner.getVecController().elementAt(1).getClass().getName().equals("controller.PosizioneCtrl"))
			 ((PosizioneCtrl) owner.getVecController().elementAt(1)).actionPerformed(aActionEvent);
	}

	/**
	 * Recepisce tutti i dati e imposta i valori nei componenti grafici
	 * @param hashDati
	 */
	public boolean estraiDati(Vector hashDati) {

		// The Calcolo must be the element at index 1 of the vector. Another type there throws
		// ClassCastException, and fewer than two elements throws ArrayIndexOutOfBoundsException.
		Calcolo c = (Calcolo) hashDati.elementAt(1);

		// Created before the panel because impostaRicaviRiduzioni, in the branch below, already
		// reads revenues from es.
		es = new Esito(c);

		String codStudio = c.getPosizione().getChiave().getCodiceStudio();

		// The reduced-revenue layout is chosen only when the outcome is not congruous and a
		// reduction calculation exists and is applicable. FrmEsito(1) builds the panel with an
		// extra reduction area, which impostaRicaviRiduzioni fills; the reduction field codes are
		// then appended to the text already in that area's title.
		if (es.getIstanzaCalcolo().getFlagCongruita() == false
			&& (c.getCalcoloConRiduzione() != null)
			&& c.getCalcoloConRiduzione().isApplicabile()) {

			// MyMP modificato per risultato con calcolo delle riduzioni del ricavo
			myMP = new FrmEsito(1);
			impostaRicaviRiduzioni(c.getPosizione().getCampi());

			String str = c.getCalcoloConRiduzione().getCodiciCampoRiduzioni();
			myMP.giveTitoloRiduzioni().setText(myMP.giveTitoloRiduzioni().getText() + "" + str);

		} else
			myMP = new FrmEsito();

		//Imposta la descrizione dell'esito
		impostaTitoloCongruenzaEsito(c.getPosizione().getChiave().getCodiceStudio());

		//Crea l'istogramma
		myIsto = new FrmIsto(es.setClusters().length);

		//Imposta le tabelle "Indici di calcolo" (la sinistra)
		impostaIndicatori(es.caricaIndicatori());

		//Imposta la congruità (OK / NON OK)
		impostaCongruita(es.getIstanzaCalcolo().getFlagCongruita());

		//Visualizzalo i Ricavi/Compensi (in base al flag del quadro)
		impostaRicavi(es.getRicavi(), es.getIstanzaCalcolo().quadroG, c.getPosizione().getChiave().getCodiceStudio());

		//Imposta il Flag di Esenzione IVA
		AlvirexModel gmFlagEsenzioneIva =
			es.getIstanzaCalcolo().getPosizione().getCampo(es.getIstanzaCalcolo().quadroG ? "G00801" : "F03001");
		// Quadro G positions read the exemption flag from field G00801 and all others from F03001.
		// Only the exact string "1" turns exemption on. This must precede impostaIVA, which reads
		// the field esenzioneIva.
		if (gmFlagEsenzioneIva.getValue().equals("1"))
			esenzioneIva = true;

		//Imposta le IVA
		impostaIVA(es.setIva());

		//Imposta le altre Variabili del ricavo
		impostaVariabiliRicavo(es.setVarXricavo());

		//Imposta La Territorialità Ponderata se si la prevede altrimenti imposta La Territorialità
		if (c.hasTerritorialitaPonderata()) {

			// With double weighting, two tabs are inserted at positions 0 and 1, each filled from
			// its own es.setTerrPond array; otherwise only tab 0 is used. The plain territorial
			// path below instead appends rows on the revenue variables page, offset by the number
			// of regression values, so impostaVariabiliRicavo must already have run.
			if (!c.hasDoppiaPonderata()) {
				//Inserisce Il Tab nella parte Ponderazione Territoriale
				myMP.insertTabPonderazione(0);

				//Imposta Il Titolo e i Valori  della Ponderazione Territoriale
				impostaPonderazioneTerritoriale(es.setTerrPond(0), 0);
			} else {
				//Inserisce Il Tab nella parte Ponderazione Territoriale
				myMP.insertTabPonderazione(0);

				//Imposta Il Titolo e i Valori  della Ponderazione Territoriale
				impostaPonderazioneTerritoriale(es.setTerrPond(0), 0);

				//Inserisce Il Tab nella parte Ponderazione Territoriale
				myMP.insertTabPonderazione(1);

				//Imposta Il Titolo e i Valori  della Ponderazione Territoriale
				impostaPonderazioneTerritoriale(es.setTerrPond(1), 1);
			}
		} else {
			//Imposta la Territorialità
			impostaTerritorialita(
				es.setTerritorialita(),
				((Calcolo) hashDati.elementAt(1)).getValoriRegressione().length);
		}

		//Crea e Carica l'Istogramma (Grafico)
		impostaGrafico(es.setClusters());

		//Imposta il Pannello
		pannelloAttivo = myMP;

		//Aggiunge l'Ascoltatore per il Cambio di colore dei Tab
		myMP.getJTabbedPane1().addChangeListener(this);
		// Listeners are added only after all tabs are inserted. Tab colors change only on a later
		// selection change, because stateChanged is not called here.
		myMP.getJTabbedPane2().addChangeListener(this);

		// The only return is true. Failures surface as exceptions, except inside impostaRicavi,
		// which catches its own.
		return true;
	}

	/**
	 * Returns false when the study code equals one of the listed codes ignoring case, and true for
	 * any other code. Only whole-code matches count, and a null code throws NullPointerException.
	 * impostaTitoloCongruenzaEsito appends the revenue message only when this returns true.
	 */
	private boolean isMessaggioRicaviDaInserire(String codAtt) {

		if (codAtt.equalsIgnoreCase("SG57U")
			|| codAtt.equalsIgnoreCase("TD03U")
			|| codAtt.equalsIgnoreCase("TD14U")
			|| codAtt.equalsIgnoreCase("TD21U")
			|| codAtt.equalsIgnoreCase("TD22U")
			|| codAtt.equalsIgnoreCase("TD24U")
			|| codAtt.equalsIgnoreCase("TD25U")
			|| codAtt.equalsIgnoreCase("TD26U")
			|| codAtt.equalsIgnoreCase("TD27U")
			|| codAtt.equalsIgnoreCase("TD28U")
			|| codAtt.equalsIgnoreCase("TD29U")
			|| codAtt.equalsIgnoreCase("TD33U")
			|| codAtt.equalsIgnoreCase("TD35U")
			|| codAtt.equalsIgnoreCase("TD36U")
			|| codAtt.equalsIgnoreCase("TD37U")
			|| codAtt.equalsIgnoreCase("TD38U")
			|| codAtt.equalsIgnoreCase("TD47U")
			|| codAtt.equalsIgnoreCase("TG33U")
			|| codAtt.equalsIgnoreCase("TG46U")
			|| codAtt.equalsIgnoreCase("TG51U")
			|| codAtt.equalsIgnoreCase("TG55U")
			|| codAtt.equalsIgnoreCase("TG58U")
			|| codAtt.equalsIgnoreCase("TG60U")
			|| codAtt.equalsIgnoreCase("TG68U")
			|| codAtt.equalsIgnoreCase("TG72B")
			|| codAtt.equalsIgnoreCase("TK02U")
			|| codAtt.equalsIgnoreCase("TK06U")
			|| codAtt.equalsIgnoreCase("TK10U")
			|| codAtt.equalsIgnoreCase("TK17U")
			|| codAtt.equalsIgnoreCase("TK19U")
			|| codAtt.equalsIgnoreCase("TK22U")
			|| codAtt.equalsIgnoreCase("TK56U")
			|| codAtt.equalsIgnoreCase("TM11U")
			|| codAtt.equalsIgnoreCase("TM12U")
			|| codAtt.equalsIgnoreCase("TM15B")
			|| codAtt.equalsIgnoreCase("TM17U")
			|| codAtt.equalsIgnoreCase("TM18A")
			|| codAtt.equalsIgnoreCase("TM18B")
			|| codAtt.equalsIgnoreCase("TM21A")
			|| codAtt.equalsIgnoreCase("TM21B")
			|| codAtt.equalsIgnoreCase("TM21C")
			|| codAtt.equalsIgnoreCase("TM21D")
			|| codAtt.equalsIgnoreCase("TM21E")
			|| codAtt.equalsIgnoreCase("TM22A")
			|| codAtt.equalsIgnoreCase("TM22B")
			|| codAtt.equalsIgnoreCase("TM22C")
			|| codAtt.equalsIgnoreCase("TM25A")
			|| codAtt.equalsIgnoreCase("TM25B")
			|| codAtt.equalsIgnoreCase("TM30U")
			|| codAtt.equalsIgnoreCase("TM32U")
			|| codAtt.equalsIgnoreCase("TM35U")
			|| codAtt.equalsIgnoreCase("TM36U")
			|| codAtt.equalsIgnoreCase("TM37U"))
			return false;
		else
			return true;
	}

	/**
	 * Returns the outcome text written by impostaCongruita ("CONGRUO" or "NON CONGRUO"), so it is
	 * meaningful only after estraiDati has built and filled myMP.
	 */
	public String getCongruita() {
		return myMP.giveDescImageEsito().getText();
	}

	/**
	 * Delegates logging to MetodiUtili. impostaRicavi uses it so that a failure there is logged
	 * instead of propagating out of estraiDati.
	 */
	private void handleException(java.lang.Throwable exception) {
		MetodiUtili.logEccezioni( exception );
	}

	/**
	 * Imposta la congruità (OK / NON OK)
	 */
	private void impostaCongruita(boolean flag) {

		// True selects the info icon and "CONGRUO", false the warning icon and "NON CONGRUO".
		// validate then refreshes the panel's layout.
		if (flag) {
			myMP.giveImageEsito().setIcon(new ImageIcon(IConst.ICONA_INFO));
			myMP.giveDescImageEsito().setText("CONGRUO");
		} else {
			myMP.giveImageEsito().setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
			myMP.giveDescImageEsito().setText("NON CONGRUO");
		}

		myMP.validate();
	}

	/**
	 * Inserisce l'istogramma nel pannello del grafico e lo carica con i cluster
	 */
	private void impostaGrafico(Esito.myCluster[] juju) {

		// The histogram is added to the graph panel before creaCluster loads it. The cluster array
		// comes from es.setClusters, whose length also sized the FrmIsto in estraiDati.
		myMP.giveJPGrafico().add(myIsto, BorderLayout.CENTER);
		myIsto.creaCluster(juju);
	}

	/**
	 * Builds a five-column grid in the indices panel. Row 0 holds the headers Indice, Calcolato,
	 * Minimo, Massimo and Risultato, and each index i fills row i + 1 with its description,
	 * calculated, minimum and maximum values and outcome. Column weights 35, 15, 15, 15 and 30
	 * share any extra width in those proportions.
	 */
	private void impostaIndicatori(Esito.myIndice[] indici) {
		EsitoLabel JLabel10;
		EsitoLabel JLabel11;
		EsitoLabel JLabel12;
		EsitoLabel JLabel13;
		EsitoLabel JLabel19;
		EsitoLabel JLTitolo2;
		EsitoLabel JLTitolo2_1;
		EsitoLabel JLTitolo2_2;
		EsitoLabel JLTitolo2_3;
		EsitoLabel JLTitolo2_4;

		JLTitolo2 = new EsitoLabel(myTipoFont, myTitleFont, true);
		JLTitolo2.setName("Titolo_Indicatori");
		JLTitolo2.setText("Indice");

		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.gridwidth = 1;
		gridBagConstraints10.gridheight = 1;
		gridBagConstraints10.fill = GridBagConstraints.BOTH;
		gridBagConstraints10.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10.weightx = 35;
		// Integer division gives every row the same vertical weight: with 3 indices, 100 / 4 = 25;
		// with 0 indices, the header row alone gets 100.
		gridBagConstraints10.weighty = (100 / (indici.length + 1));
		myMP.giveJPIndici().add(JLTitolo2, gridBagConstraints10);

		JLTitolo2_1 = new EsitoLabel(myTipoFont, myTitleFont, true);
		JLTitolo2_1.setName("Titolo_Indicatori1");
		JLTitolo2_1.setText("Calcolato");

		GridBagConstraints gridBagConstraints10_1 = new GridBagConstraints();
		gridBagConstraints10_1.gridx = 1;
		gridBagConstraints10_1.gridy = 0;
		gridBagConstraints10_1.gridwidth = 1;
		gridBagConstraints10_1.gridheight = 1;
		gridBagConstraints10_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints10_1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10_1.weightx = 15;
		gridBagConstraints10_1.weighty = (100 / (indici.length + 1));
		myMP.giveJPIndici().add(JLTitolo2_1, gridBagConstraints10_1);

		JLTitolo2_2 = new EsitoLabel(myTipoFont, myTitleFont, true);
		JLTitolo2_2.setName("Titolo_Indicatori2");
		JLTitolo2_2.setText("Minimo");

		GridBagConstraints gridBagConstraints10_2 = new GridBagConstraints();
		gridBagConstraints10_2.gridx = 2;
		gridBagConstraints10_2.gridy = 0;
		gridBagConstraints10_2.gridwidth = 1;
		gridBagConstraints10_2.gridheight = 1;
		gridBagConstraints10_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints10_2.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10_2.weightx = 15;
		gridBagConstraints10_2.weighty = (100 / (indici.length + 1));
		myMP.giveJPIndici().add(JLTitolo2_2, gridBagConstraints10_2);

		JLTitolo2_3 = new EsitoLabel(myTipoFont, myTitleFont, true);
		JLTitolo2_3.setName("Titolo_Indicatori3");
		JLTitolo2_3.setText("Massimo");

		GridBagConstraints gridBagConstraints10_3 = new GridBagConstraints();
		gridBagConstraints10_3.gridx = 3;
		gridBagConstraints10_3.gridy = 0;
		gridBagConstraints10_3.gridwidth = 1;
		gridBagConstraints10_3.gridheight = 1;
		gridBagConstraints10_3.fill = GridBagConstraints.BOTH;
		gridBagConstraints10_3.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10_3.weightx = 15;
		gridBagConstraints10_3.weighty = (100 / (indici.length + 1));
		myMP.giveJPIndici().add(JLTitolo2_3, gridBagConstraints10_3);

		JLTitolo2_4 = new EsitoLabel(myTipoFont, myTitleFont, true);
		JLTitolo2_4.setName("Titolo_Indicatori4");
		JLTitolo2_4.setText("Risultato");

		GridBagConstraints gridBagConstraints10_4 = new GridBagConstraints();
		gridBagConstraints10_4.gridx = 4;
		gridBagConstraints10_4.gridy = 0;
		gridBagConstraints10_4.gridwidth = 1;
		gridBagConstraints10_4.gridheight = 1;
		gridBagConstraints10_4.fill = GridBagConstraints.BOTH;
		gridBagConstraints10_4.anchor = GridBagConstraints.CENTER;
		gridBagConstraints10_4.weightx = 30;
		gridBagConstraints10_4.weighty = (100 / (indici.length + 1));
		myMP.giveJPIndici().add(JLTitolo2_4, gridBagConstraints10_4);

		// One default-locale formatter serves all numeric cells, so grouping and decimal
		// separators follow the machine's locale.
		NumberFormat nf = NumberFormat.getInstance();

		// Each index fills grid row i + 1, leaving row 0 to the headers; label names carry i so
		// every cell name is distinct.
		for (int i = 0; i < indici.length; i++) {

			JLabel10 = new EsitoLabel(myTipoFont, myFont, false);
			JLabel10.setName(new String("JLb00" + i));
			JLabel10.setText(indici[i].DescrizioneIndice);

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = (i + 1);
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.weightx = 35;
			gridBagConstraints1.weighty = (100 / (indici.length + 1));
			myMP.giveJPIndici().add(JLabel10, gridBagConstraints1);

			// The numeric third argument selects a different EsitoLabel constructor from the
			// boolean one used for headers and descriptions.
			JLabel11 = new EsitoLabel(myTipoFont, myFont, 2);
			JLabel11.setName(new String("JLb01" + i));
			JLabel11.setText(" " + nf.format(indici[i].ValoreCalc) + " ");

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = (i + 1);
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.gridheight = 1;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.anchor = GridBagConstraints.CENTER;
			gridBagConstraints12.weightx = 15;
			gridBagConstraints12.weighty = (100 / (indici.length + 1));
			myMP.giveJPIndici().add(JLabel11, gridBagConstraints12);

			JLabel12 = new EsitoLabel(myTipoFont, myFont, 2);
			JLabel12.setName(new String("JLb02" + i));
			JLabel12.setText(" " + nf.format(indici[i].ValoreMin) + " ");

			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = (i + 1);
			gridBagConstraints14.gridwidth = 1;
			gridBagConstraints14.gridheight = 1;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.anchor = GridBagConstraints.CENTER;
			gridBagConstraints14.weightx = 15;
			gridBagConstraints14.weighty = (100 / (indici.length + 1));
			myMP.giveJPIndici().add(JLabel12, gridBagConstraints14);

			JLabel13 = new EsitoLabel(myTipoFont, myFont, 2);
			JLabel13.setName(new String("JLb03" + i));
			JLabel13.setText(" " + nf.format(indici[i].ValoreMax) + " ");

			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.gridy = (i + 1);
			gridBagConstraints16.gridwidth = 1;
			gridBagConstraints16.gridheight = 1;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.anchor = GridBagConstraints.CENTER;
			gridBagConstraints16.weightx = 15;
			gridBagConstraints16.weighty = (100 / (indici.length + 1));
			myMP.giveJPIndici().add(JLabel13, gridBagConstraints16);

			JLabel19 = new EsitoLabel(myTipoFont, myFont, 2);
			JLabel19.setName(new String("JLb09" + i));
			// Levels 0 and 1 set the coherent and non-coherent icons. Level 2 also overwrites the
			// calculated-value cell of the same row with "---". Any other level leaves the result
			// cell without icon or text.
			switch (indici[i].ValoreLivello) {
				case 0 : //"COERENTE" :
					JLabel19.setIcon(new ImageIcon(IConst.ICONA_COERENTE));
					JLabel19.setText("COERENTE");
					JLabel19.setToolTipText("COERENTE");
					break;
				case 1 : //"NON COERENTE" :
					JLabel19.setIcon(new ImageIcon(IConst.ICONA_NCOERENTE));
					JLabel19.setText("NON COERENTE");
					JLabel19.setToolTipText("NON COERENTE");
					break;
				case 2 : //"NON CALCOLABILE" :
					JLabel19.setIcon(new ImageIcon(IConst.ICONA_NONCALC));
					JLabel19.setText("NON CALCOLABILE");
					JLabel19.setToolTipText("NON CALCOLABILE");
					JLabel11.setText("---");
					break;
			}

			// The text sits to the right of the icon, while both stay centered in the cell.
			JLabel19.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
			JLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = (i + 1);
			gridBagConstraints18.gridwidth = 1;
			gridBagConstraints18.gridheight = 1;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.anchor = GridBagConstraints.CENTER;
			gridBagConstraints18.weightx = 30;
			gridBagConstraints18.weighty = (100 / (indici.length + 1));
			myMP.giveJPIndici().add(JLabel19, gridBagConstraints18);
		}

		// validate makes the layout take in labels added after the panel was built.
		myMP.giveJPIndici().validate();
		myMP.validate();
	}

	/**
	 * Fills the reduction panel with two rows: the reduction of the point revenue and of the
	 * minimum revenue. Each value is the simulated figure, read as text from the position fields,
	 * minus the matching es.getRicavi entry: index 1 for the point estimate and index 2 for the
	 * minimum.
	 */
	private void impostaRicaviRiduzioni(Hashtable table) {
		EsitoLabel JLTitolo1;
		EsitoLabel JLRicavo1;
		EsitoLabel JLRicavo1_2;
		EsitoLabel JLRicavo1_2_1;

		Esito.myDescrzioniValore[] mdv = es.getRicavi();

		double ricavo = 0;
		double ricavoApp = 0;

		NumberFormat nf = NumberFormat.getInstance();

		JLTitolo1 = new EsitoLabel(myTipoFont, myFont, true);
		JLTitolo1.setName("Titolo_0");
		JLTitolo1.setText("Abbattimento del ricavo puntuale");

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 1;
		gridBagConstraints1.gridheight = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints1.weightx = 35;
		// Both rows use weighty 33, so they split the vertical space evenly.
		gridBagConstraints1.weighty = 33;
		myMP.giveJPRicaviRiduzioni().add(JLTitolo1, gridBagConstraints1);

		JLRicavo1 = new EsitoLabel(myTipoFont, myFont, 2);
		JLRicavo1.setName("Titolo_1");
		// A missing key makes getValue throw NullPointerException, and text that is not a number
		// makes parseDouble throw NumberFormatException. Neither is caught here.
		AlvirexModel gmRicavoStimato = (AlvirexModel) table.get("RicavoStimatoSimulato");

		ricavo = Double.parseDouble(gmRicavoStimato.getValue());
		ricavoApp = mdv[1].mioValore;
		// Example: a simulated estimate of 120000 and mdv[1] of 100000 show " 20.000 " under an
		// Italian locale. A negative difference is shown with its sign.
		JLRicavo1.setText(" " + nf.format(ricavo - ricavoApp) + " ");

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridwidth = 1;
		gridBagConstraints3.gridheight = 1;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.CENTER;
		gridBagConstraints3.weightx = 35;
		gridBagConstraints3.weighty = 33;
		myMP.giveJPRicaviRiduzioni().add(JLRicavo1, gridBagConstraints3);

		JLRicavo1_2 = new EsitoLabel(myTipoFont, myFont, true);
		JLRicavo1_2.setName("Titolo_2");
		JLRicavo1_2.setText("Abbattimento del ricavo minimo");

		GridBagConstraints gridBagConstraints3_2 = new GridBagConstraints();
		gridBagConstraints3_2.gridx = 0;
		gridBagConstraints3_2.gridy = 1;
		gridBagConstraints3_2.gridwidth = 1;
		gridBagConstraints3_2.gridheight = 1;
		gridBagConstraints3_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints3_2.anchor = GridBagConstraints.CENTER;
		gridBagConstraints3_2.weightx = 35;
		gridBagConstraints3_2.weighty = 33;
		myMP.giveJPRicaviRiduzioni().add(JLRicavo1_2, gridBagConstraints3_2);

		JLRicavo1_2_1 = new EsitoLabel(myTipoFont, myFont, 2);
		JLRicavo1_2_1.setName("Titolo_3");
		AlvirexModel gmRicavoMinimo = (AlvirexModel) table.get("RicavoMinimoSimulato");

		ricavo = Double.parseDouble(gmRicavoMinimo.getValue());
		ricavoApp = mdv[2].mioValore;
		JLRicavo1_2_1.setText(" " + nf.format(ricavo - ricavoApp) + " ");

		GridBagConstraints gridBagConstraints3_2_1 = new GridBagConstraints();
		gridBagConstraints3_2_1.gridx = 1;
		gridBagConstraints3_2_1.gridy = 1;
		gridBagConstraints3_2_1.gridwidth = 1;
		gridBagConstraints3_2_1.gridheight = 1;
		gridBagConstraints3_2_1.fill = GridBagConstraints.BOTH;
		gridBagConstraints3_2_1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints3_2_1.weightx = 35;
		gridBagConstraints3_2_1.weighty = 33;
		myMP.giveJPRicaviRiduzioni().add(JLRicavo1_2_1, gridBagConstraints3_2_1);
	}

	/**
	 * Visualizza le IVA
	 */
	private void impostaIVA(Esito.myDescrzioniValore[] descrizioni) {

		EsitoLabel JLabel3;
		EsitoLabel JLabel5;
		EsitoLabel JLTitolo1;
		// VAT rows are built only for a non-congruous outcome without VAT exemption. Otherwise the
		// whole VAT area is hidden and left empty.
		if (!es.getIstanzaCalcolo().getFlagCongruita() && !esenzioneIva) {
			JLTitolo1 = new EsitoLabel(myTipoFont, myTitleFont, false);
			JLTitolo1.setName("JLTitolo1");
			JLTitolo1.setText("IVA");

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.weightx = 100;
			// The title spans both columns, and its weight uses integer division: with 3 entries,
			// 100 / 4 = 25.
			gridBagConstraints1.weighty = (100 / (descrizioni.length + 1));
			myMP.giveJPIVA().add(JLTitolo1, gridBagConstraints1);

			// contatore tracks the grid row separately from i because a note row follows the first
			// entry. Entry 0 goes to row 1, the note to row 2, entry 1 to row 3 and entry 2 to row
			// 4.
			int contatore = 0;
			for (int i = 0; i < descrizioni.length; i++) {

				JLabel3 = new EsitoLabel(myTipoFont, myFont, false);
				JLabel3.setName(new String("JLabel5" + i));
				JLabel3.setText(descrizioni[i].miaDescrizione);

				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = (contatore + 1);
				gridBagConstraints3.gridwidth = 1;
				gridBagConstraints3.gridheight = 1;
				gridBagConstraints3.fill = GridBagConstraints.BOTH;
				gridBagConstraints3.anchor = GridBagConstraints.CENTER;
				gridBagConstraints3.weightx = 65;
				// The first entry row and the note row get the smaller weight 100 / (n + 2), later
				// rows 100 / (n + 1); with n = 3 that is 20 and 25.
				if (contatore == 0)
					gridBagConstraints3.weighty = (100 / (descrizioni.length + 2));
				else
					gridBagConstraints3.weighty = (100 / (descrizioni.length + 1));
				myMP.giveJPIVA().add(JLabel3, gridBagConstraints3);

				JLabel5 = new EsitoLabel(myTipoFont, myFont, 2);
				JLabel5.setName(new String("JLIVA5" + i));
				NumberFormat nf = NumberFormat.getInstance();
				JLabel5.setText(" " + nf.format(descrizioni[i].mioValore) + " ");

				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 1;
				gridBagConstraints5.gridy = (contatore + 1);
				gridBagConstraints5.gridwidth = 1;
				gridBagConstraints5.gridheight = 1;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.anchor = GridBagConstraints.CENTER;
				gridBagConstraints5.weightx = 35;
				// Value cells carry no vertical weight, so the description cell in column 0
				// decides how the row grows.
				gridBagConstraints5.weighty = 0;
				myMP.giveJPIVA().add(JLabel5, gridBagConstraints5);

				// Dopo la prima riga viene inserita la nota sull'aliquota
				if (contatore == 0)
				{
					contatore++;
					// The note uses a fixed 10-point size instead of myFont and spans both columns
					// at grid row 2.
					EsitoLabel formula = new EsitoLabel(myTipoFont, 10, false);
					formula.setName("Formu" + i);
					// The note text appears only when the calculation reports a forced VAT rate.
					// Otherwise a blank label keeps the row in place in the grid.
					if (es.getIstanzaCalcolo().ivaForzata())
						formula.setText("NB: Aliquota IVA applicata dal sistema 20%");
					else
						formula.setText(" ");

					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 0;
					gridBagConstraints2.gridy = contatore + 1;
					gridBagConstraints2.gridwidth = 2;
					gridBagConstraints2.gridheight = 1;
					gridBagConstraints2.fill = GridBagConstraints.BOTH;
					gridBagConstraints2.anchor = GridBagConstraints.CENTER;
					gridBagConstraints2.weightx = 70;
					gridBagConstraints2.weighty = (100 / (descrizioni.length + 2));
					myMP.giveJPIVA().add(formula, gridBagConstraints2);
				}

				contatore++;
			}

			// The area is hidden when the first value is above zero and the second and third are
			// zero or less. For example, 500, 0, 0 hides it, while 0, 0, 0 or 500, 10, 0 shows it.
			// This reads indices 0 to 2, so the array is expected to hold at least three entries.
			if ((!(descrizioni[0].mioValore <= 0)) && (!(descrizioni[1].mioValore > 0)) && (!(descrizioni[2].mioValore > 0)))
				myMP.giveJPIVA().setVisible(false);
			else
				myMP.giveJPIVA().setVisible(true);

		} else {
			// Se il flag è Congruo o c'è l'esenzione IVA non devono essere viste le IVA e
			// quindi si cancella il quadro
			myMP.giveJPIVA().setVisible(false);
		}
		// Validation runs on both branches, so hiding or filling the area is reflected in the
		// layout.
		myMP.giveJPIVA().validate();
		myMP.validate();

	}

	/**
	 * Imposta i valori della ponderazione territoriale nella pagina indicata
	 */
	private void impostaPonderazioneTerritoriale(Esito.myDescrzioniValore[] terrPond, int i) {

		// Fills the weighting page with index i (0 or 1, matching the tab inserted by
		// insertTabPonderazione) with one description-and-value row per entry, starting at grid
		// row 1.
		EsitoLabel JLabel7;
		EsitoLabel JLValori8;

		int contatore = 0;

		// The width is set to 50, and the preferred height grows by 25 pixels per entry plus one
		// extra row; 4 entries add 125.
		myMP.givePageTerritorialita(i).setPreferredSize(
			new Dimension(50, (myMP.givePageTerritorialita(i).getPreferredSize().height + ((terrPond.length + 1) * 25))));
		for (int j = 0; j < terrPond.length; j++) {

			JLabel7 = new EsitoLabel(myTipoFont, 10, 2);
			JLabel7.setName(new String("JLabel7" + j));
			JLabel7.setText(terrPond[j].miaDescrizione);
			JLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			JLabel7.setMinimumSize(new java.awt.Dimension(0, 25));
			JLabel7.setMaximumSize(new java.awt.Dimension(0, 25));
			JLabel7.setPreferredSize(new java.awt.Dimension(0, 25));

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = (contatore + 1);
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.gridheight = 1;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.weightx = 85;
			// Integer division: 4 entries give 100 / 8 = 12, and above 50 entries the weight drops
			// to 0.
			gridBagConstraints3.weighty = (100 / (terrPond.length * 2));
			myMP.givePageTerritorialita(i).add(JLabel7, gridBagConstraints3);

			JLValori8 = new EsitoLabel(myTipoFont, 10, 2);
			JLValori8.setName(new String("JLValori8" + j));
			JLValori8.setMinimumSize(new java.awt.Dimension(0, 25));
			JLValori8.setMaximumSize(new java.awt.Dimension(0, 25));
			JLValori8.setPreferredSize(new java.awt.Dimension(0, 25));
			NumberFormat nf = NumberFormat.getInstance();
			JLValori8.setText(" " + nf.format(terrPond[j].mioValore) + " ");
			JLValori8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = (contatore + 1);
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.CENTER;
			gridBagConstraints4.weightx = 15;
			gridBagConstraints4.weighty = (100 / (terrPond.length * 2));
			myMP.givePageTerritorialita(i).add(JLValori8, gridBagConstraints4);

			contatore++;
		}
	}

	/**
	 * Appends the Esito revenue message to the title text already on the panel only for codes
	 * outside the list in isMessaggioRicaviDaInserire. For listed codes, the title is set to its
	 * own text and stays unchanged.
	 */
	private void impostaTitoloCongruenzaEsito(String codiceStudio) {

		if (isMessaggioRicaviDaInserire(codiceStudio))
			myMP.giveTitoloCongruenzaEsito().setText(myMP.giveTitoloCongruenzaEsito().getText() + es.getMessaggioRicavi());
		else
			myMP.giveTitoloCongruenzaEsito().setText(myMP.giveTitoloCongruenzaEsito().getText());
	}

	/**
	 * Fills the revenue area with a title row followed by revenue rows, inserting a formula row
	 * right after the first revenue. flag comes from quadroG and picks the COMPENSI title and
	 * formula; otherwise the RICAVI title carries the Esito fee message, and the formula depends
	 * on the study code.
	 */
	private void impostaRicavi(Esito.myDescrzioniValore[] descrizioni, boolean flag, String attivita) {
		try {

			EsitoLabel JLRicavo4;
			EsitoLabel JLabel16 ;
			EsitoLabel JLTitolo1;
			EsitoLabel formula;

			JLTitolo1 = new EsitoLabel(myTipoFont, myTitleFont, true);
			JLTitolo1.setName("JLTitolo");
			if (flag)
				JLTitolo1.setText("COMPENSI");
			else
				JLTitolo1.setText(new String("RICAVI" + es.getMessaggioAggi()));

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.weightx = 100;
			gridBagConstraints2.weighty = (100 / (descrizioni.length + 1));
			myMP.giveJPRicavi().add(JLTitolo1, gridBagConstraints2);

			int ciclo;

			// Se il flag è congruo viene visto solo il primo ricavo
			if (es.getIstanzaCalcolo().getFlagCongruita())
				ciclo = 1;
			else
				ciclo = descrizioni.length;

			// Rows are numbered as in impostaIVA: first revenue in row 1, formula in row 2, later
			// revenues from row 3. Label names use contatore, so they skip a number: JLabel40,
			// JLabel42, JLabel43.
			int contatore = 0;
			for (int i = 0; i < ciclo; i++) {

				JLabel16 = new EsitoLabel(myTipoFont, myFont, true);
				JLabel16.setName(new String("JLabel4" + contatore));
				JLabel16.setText(descrizioni[i].miaDescrizione);

				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = (contatore + 1);
				gridBagConstraints4.gridwidth = 1;
				gridBagConstraints4.gridheight = 1;
				gridBagConstraints4.fill = GridBagConstraints.BOTH;
				gridBagConstraints4.anchor = GridBagConstraints.CENTER;
				gridBagConstraints4.weightx = 70;
				if (contatore == 0)
					gridBagConstraints4.weighty = (100 / (descrizioni.length + 2));
				else
					gridBagConstraints4.weighty = (100 / (descrizioni.length + 1));
				myMP.giveJPRicavi().add(JLabel16, gridBagConstraints4);

				JLRicavo4 = new EsitoLabel(myTipoFont, myFont, 2);
				JLRicavo4.setName(new String("JLRicavo4" + contatore));
				NumberFormat nf = NumberFormat.getInstance();
				JLRicavo4.setText(" " + nf.format(descrizioni[i].mioValore) + " ");

				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 1;
				gridBagConstraints5.gridy = (contatore + 1);
				gridBagConstraints5.gridwidth = 1;
				gridBagConstraints5.gridheight = 1;
				gridBagConstraints5.fill = GridBagConstraints.BOTH;
				gridBagConstraints5.anchor = GridBagConstraints.CENTER;
				gridBagConstraints5.weightx = 30;
				gridBagConstraints5.weighty = 0;
				myMP.giveJPRicavi().add(JLRicavo4, gridBagConstraints5);

				// Dopo la prima riga viene inserita la formula di calcolo
				if (contatore == 0) {
					contatore++;
					// The formula label is built with the boolean constructor at size 10 and spans
					// both columns in row 2.
					formula = new EsitoLabel(myTipoFont, 10, true);
					formula.setName("Formu" + i);
					if (flag)
						formula.setText("Formula compensi : [G07 (Compensi dichiarati)]");
					else {
						// Riduce di un punto la dimensione del carattere della formula
						Font font = formula.getFont();
						// The revenue formula is shown one point smaller than the label's own
						// font; the COMPENSI formula keeps the original size.
						formula.setFont(new Font(font.getName(), font.getStyle(), font.getSize()-1));

						final String codiceSM81 = "SM81U";
						final String codiceTG72B = "TG72B";

						// Study codes starting with SM81U add D43 to the formula, and TG72B adds
						// D14. The prefix test is case-sensitive, while the TG72B test ignores
						// case.
						if (attivita.startsWith(codiceSM81))
							formula.setText(
								"F01(Ricavi) + F02(Altri proventi) - F02(art. 85) + F07 - F07 (art.93) - F06 + F06 (art.93) + D43");
						else if(attivita.equalsIgnoreCase(codiceTG72B))
							formula.setText(
							"F01(Ricavi) + F02(Altri proventi) - F02(art. 85) + F07 - F07 (art.93) - F06 + F06 (art.93) + D14");
						else
							formula.setText(
								"F01(Ricavi) + F02(Altri proventi) - F02(art. 85) + F07 - F07 (art.93) - F06 + F06 (art.93)");
					}

					GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
					gridBagConstraints2_1.gridx = 0;
					gridBagConstraints2_1.gridy = contatore + 1;
					gridBagConstraints2_1.gridwidth = 2;
					gridBagConstraints2_1.gridheight = 1;
					gridBagConstraints2_1.fill = GridBagConstraints.BOTH;
					gridBagConstraints2_1.anchor = GridBagConstraints.CENTER;
					gridBagConstraints2_1.weightx = 70;
					gridBagConstraints2_1.weighty = (100 / (descrizioni.length + 2));
					myMP.giveJPRicavi().add(formula, gridBagConstraints2_1);
				}
				contatore++;
			}

			myMP.giveJPRicavi().validate();
			myMP.validate();

		} catch (Throwable exception) {
			// Any error while building the rows is printed and logged, and estraiDati continues.
			// Rows added before the error stay in the panel.
			System.out.print("Errore nei Ricavi");
			handleException(exception);
		}

	}

	/**
	 * Imposta la territorialità sotto le variabili del ricavo
	 */
	private void impostaTerritorialita(Esito.myDescrzioniDue[] descrizioni, int numVariabili) {

		// Rows are added only when there is at least one entry, while validation runs in either
		// case.
		if (descrizioni.length != 0) {

			EsitoLabel JLabel7;
			EsitoLabel JLValori8;
			JLabel JLVariabili1;
			// Rows continue on the variables page. The header goes to row numVariabili + 2, and
			// each entry then takes two full-width rows, description then value. With numVariabili
			// = 4, the header is row 6, the first description row 8 and its value row 9, and the
			// next pair rows 10 and 11.
			int contatore = numVariabili + 3;

			// The preferred height grows by a fixed 75 pixels, whatever the number of entries.
			myMP.givePageVariabili().setPreferredSize(
				new Dimension(
					myMP.givePageVariabili().getPreferredSize().width,
					myMP.givePageVariabili().getPreferredSize().height + 75));

			// The header is a plain JLabel with caption colors, a serif font and a fixed height of
			// 25, unlike the EsitoLabel rows.
			JLVariabili1 = new JLabel();
			JLVariabili1.setName("JLVariabili1");
			JLVariabili1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			JLVariabili1.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
			JLVariabili1.setOpaque(true);
			JLVariabili1.setBorder(IConstGraphics.DEFAULT_FLUSH_BORDER);
			JLVariabili1.setFont(new java.awt.Font("serif", 1, 14));
			JLVariabili1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			JLVariabili1.setText("TERRITORIALITA'");
			JLVariabili1.setMaximumSize(new java.awt.Dimension(0, 25));
			JLVariabili1.setPreferredSize(new java.awt.Dimension(0, 25));
			JLVariabili1.setMinimumSize(new java.awt.Dimension(0, 25));
			JLVariabili1.setBackground(SystemColor.activeCaption);
			JLVariabili1.setForeground(SystemColor.activeCaptionText);

			GridBagConstraints gridLabel = new GridBagConstraints();
			gridLabel.gridx = 0;
			gridLabel.gridy = contatore - 1;
			gridLabel.gridwidth = 2;
			gridLabel.gridheight = 1;
			gridLabel.fill = GridBagConstraints.BOTH;
			gridLabel.anchor = GridBagConstraints.NORTH;
			gridLabel.weightx = 100;
			gridLabel.weighty = 0;
			myMP.givePageVariabili().add(JLVariabili1, gridLabel);

			// Both steps are one row, so each entry advances contatore by two.
			final int scartoKm = 1;
			final int scartoCom = 1;
			for (int j = 0; j < descrizioni.length; j++) {
				// Null entries are skipped without taking up any row.
				if (descrizioni[j] == null) {
					continue;
				}
				JLabel7 = new EsitoLabel(myTipoFont, myFont, 3);
				JLabel7.setName(new String("JLabel7" + j));
				JLabel7.setText(descrizioni[j].miaDescrizione);
				JLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
				JLabel7.setMinimumSize(new java.awt.Dimension(0, 25));
				JLabel7.setMaximumSize(new java.awt.Dimension(0, 25));
				JLabel7.setPreferredSize(new java.awt.Dimension(0, 25));

				gridLabel = new GridBagConstraints();
				gridLabel.gridx = 0;
				gridLabel.gridy = (contatore + scartoCom);
				gridLabel.gridwidth = 2;
				gridLabel.gridheight = 1;
				gridLabel.fill = GridBagConstraints.BOTH;
				gridLabel.anchor = GridBagConstraints.CENTER;
				gridLabel.weightx = 100;
				gridLabel.weighty = 0;
				myMP.givePageVariabili().add(JLabel7, gridLabel);
				contatore = contatore + scartoCom;

				JLValori8 = new EsitoLabel(myTipoFont, myFont, 2);
				JLValori8.setName(new String("JLValori8" + j));
				JLValori8.setText(descrizioni[j].mioDescValore);
				JLValori8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
				JLValori8.setMinimumSize(new java.awt.Dimension(0, 25));
				JLValori8.setMaximumSize(new java.awt.Dimension(0, 25));
				JLValori8.setPreferredSize(new java.awt.Dimension(0, 25));

				gridLabel = new GridBagConstraints();
				gridLabel.gridx = 0;
				gridLabel.gridy = (contatore + scartoKm);
				gridLabel.gridwidth = 2;
				gridLabel.gridheight = 1;
				gridLabel.fill = GridBagConstraints.BOTH;
				gridLabel.anchor = GridBagConstraints.NORTH;
				gridLabel.weightx = 0;
				gridLabel.weighty = 0;
				myMP.givePageVariabili().add(JLValori8, gridLabel);
				contatore = contatore + scartoKm;
			}
		}

		myMP.givePageVariabili().validate();
		myMP.validate();
	}

	/**
	 * Imposta le altre Variabili di calcolo del ricavo
	 */
	private void impostaVariabiliRicavo(Esito.myDescrzioniValore[] descrizioni) {

		// Lists each revenue variable as a description and a value in two columns, starting at
		// grid row 1. It grows the page's preferred height by 25 pixels per entry plus one, so 6
		// entries add 175. impostaTerritorialita later places its rows below these on the same
		// page.
		EsitoLabel JLabel7;
		EsitoLabel JLValori8;
		int contatore = 0;

		myMP.givePageVariabili().setPreferredSize(
			new Dimension(
				myMP.givePageVariabili().getPreferredSize().width,
				myMP.givePageVariabili().getPreferredSize().height + ((descrizioni.length + 1) * 25)));
		for (int i = 0; i < descrizioni.length; i++) {

			JLabel7 = new EsitoLabel(myTipoFont, 10, 2);
			JLabel7.setName(new String("JLabel7" + i));
			JLabel7.setText(descrizioni[i].miaDescrizione);
			JLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			JLabel7.setMinimumSize(new java.awt.Dimension(0, 25));
			JLabel7.setMaximumSize(new java.awt.Dimension(0, 25));
			JLabel7.setPreferredSize(new java.awt.Dimension(0, 25));

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = (contatore + 1);
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.gridheight = 1;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.weightx = 85;
			// Integer division: 6 entries give 100 / 12 = 8.
			gridBagConstraints3.weighty = (100 / (descrizioni.length * 2));
			myMP.givePageVariabili().add(JLabel7, gridBagConstraints3);

			JLValori8 = new EsitoLabel(myTipoFont, 10, 2);
			JLValori8.setName(new String("JLValori8" + i));
			JLValori8.setMinimumSize(new java.awt.Dimension(0, 25));
			JLValori8.setMaximumSize(new java.awt.Dimension(0, 25));
			JLValori8.setPreferredSize(new java.awt.Dimension(0, 25));
			NumberFormat nf = NumberFormat.getInstance();
			JLValori8.setText(" " + nf.format(descrizioni[i].mioValore) + " ");
			JLValori8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = (contatore + 1);
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.CENTER;
			gridBagConstraints4.weightx = 15;
			gridBagConstraints4.weighty = (100 / (descrizioni.length * 2));
			myMP.givePageVariabili().add(JLValori8, gridBagConstraints4);

			contatore++;
		}

		myMP.givePageVariabili().validate();
		myMP.validate();
	}

	/**	Lista dei menu item da attivare
	 */
	protected String[] menuItemsDaAttivare() {

		String itemsDaAttivare[] = null;

		// When the owner's first controller is controller.BenvenutoCtrl, only the close item is
		// enabled. Otherwise the close, instructions, cluster, territorial and index items are
		// enabled.
		if (owner.getVecController().elementAt(0).getClass().getName().equals("controller.BenvenutoCtrl"))
			itemsDaAttivare =
				new String[] { "JMenuItemChiudi" };
		else
			itemsDaAttivare =
				new String[] {
					"JMenuItemChiudi",
					"JMenuItemIstruzioni",
					"JMenuItemCluster",
					"JMenuItemTerritorialita",
					"JMenuItemIndici" };

		return itemsDaAttivare;
	}

	/**
	 * Cambia il colore del tab selezionato
	 */
	public void stateChanged(ChangeEvent evt) {
		// The cast holds because estraiDati registers this listener only on the two tabbed panes
		// of the result panel.
		JTabbedPane tp = (javax.swing.JTabbedPane) evt.getSource();

		// Each change recolors every tab: the selected one gets the selected color and all others
		// the default, so no earlier tab keeps the highlight.
		for (int i = 0; i < tp.getTabCount(); i++) {
			if (i != tp.getSelectedIndex())
				tp.setBackgroundAt(i, IConstGraphics.TABBED_DEFAULT_COLOR);
			else
				tp.setBackgroundAt(i, IConstGraphics.TABBED_SELECTED_COLOR);
		}
	}

}
