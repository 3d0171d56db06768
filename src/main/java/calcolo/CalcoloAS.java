package calcolo;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;
import modelEntity.FornituraSet;

import modelSession.EsitoAS;
import modelSession.ModelloN;

/**
 * Computes the result for a taxpayer with several positions, optionally redistributing the revenue
 * of studies below 20% before the correction factors are calculated.
 */
public class CalcoloAS
{
	private DecimalFormat df = null;
	private String[][] datiTotali = null;
	private String[] codici = null;
	private Hashtable spalmoResti = null;
	private Hashtable codiciResti = null;
	private static Vector ricaviTotaliPerPuntoMinori20Percento = null;
	StringBuffer sb = new StringBuffer();
	FornituraSet fs = new FornituraSet();
	private double ricavoDichiaratoTotale = 0;
	private boolean flagCongruo;
	private boolean studioCoerente = true;

	private IndiceAS[] indiciAS = null;
	/**
	 * Column indexes into the per-study arrays.
	 */
	private final int INDICE_ARRAY = 0;
	private final int CODICE_STUDIO_ARRAY = 1;
	private final int PROGRESSIVO_ARRAY = 2;

	private Vector listaStudi = null;

	private Vector listaStudiTotale = null;

	private Vector messaggioErrore = null;

	private ModelloN modelloN = null;

	private double[][] listaStudiMinori20Perc = null;

	private double ricaviRicagNO = 0;
	private double ricavoTotale = 0;
	private double ricavoTotaleAll = 0;
	private double ricavoTotale_N08 = 0;
	private double ricavoTotale_N05 = 0;
	private double ricavoTotale_N06 = 0;
	private double ricavoTotale_N10 = 0;
	private double ricavoTotale_F12 = 0;
	private double ricavoMinimo = 0;
	private double ricavoStimato = 0;
	private double[] CV = null;
	private double coeff_sc = 0;
	private String[] listaCvCvProd = null;

	private Vector listaCalcoliTotale = null;

	private double[] listaCoefficentiPersonale = null;
	private double[] listaCoefficentiCostoDelVenduto = null;
	private double[] listaPercentualiRicavi = null;
	private double[] listaPercentualiRicavi_N08 = null;
	private double[] listaPercentualiRicavi_N05 = null;
	private double[] listaPercentualiRicavi_N06 = null;
	private double[] listaPercentualiRicavi_N10 = null;
	private double[] listaPercentualiRicavi_F12 = null;
	private double[] listaCoefficentiContabileMagazzino = null;
	private Boolean[] listaMultiattivita = null;


	private Vector fattoriCorrettivi = null;

	private EsitoAS esitoAS = null;

	private double[][] listaCoefficentiContabile = null;
	private double[][] valore = null;

	/**
	 * Directory prefix ending with the platform file separator.
	 */
	private static String DATI = "dati" + System.getProperty("file.separator");

	private int indiceStudio = 0;

	/**
	 * Column indexes for the revenue, distinct annotation, position and study code values.
	 */
	private final int RICAVO = 0;
	private final int ANNOTAZIONE_DISTINTA = 1;
	private final int POSIZIONE = 2;
	private final int CODICE_STUDIO = 3;

	private final int CODICE_QUADRO_A = 0;
	private final int CODICE_QUADRO_N = 1;
	private final int CODICE_QUADRO_F = 0;
	
	/**
	 * Indexes selecting the median rotation and median incidence values.
	 */
	private final int ROTAZIONE_MEDIANA = 0;
	private final int INCIDENZA_MEDIANA = 1;

	private int NUMERO_COEFFICENTI_CONTABILE = 4;
	private int NUMERO_COEFFICENTI_CONTABILE_MAGAZZINO = 1;

	/**
	 * NaN until assigned, and any arithmetic that uses it stays NaN.
	 */
	private double aliquotaMedia = Double.NaN;

	private boolean ivaForzata;

	private double ivaRicavoStimato = Double.NaN;
	private double ivaRicavoMinimo = Double.NaN;
	private String fieldMessaggioAggi = new String();

	/**
	 * Parallel to DESCRIZIONE_CAMPI_N, 36 entries each, so an index in one selects the matching
	 * entry in the other. Codes ending in 01 and 02 on the same row pair with the Numero and
	 * Percentuale descriptions.
	 */
	private static final String[] CAMPI_N = {"N00101", "N00201", "N00301", "N00401", "N00501", "N00601", "N00701",
			"N00801", "N00901", "N01001", "N01101", "N01201", "N01301", "N01302", "N01401", "N01402", "N01501",
			"N01502", "N01601", "N01602", "N01701", "N01702", "N01801", "N01802", "N01901", "N02001", "N02101",
			"N02201", "N02301", "N02401", "N02501", "N02601", "N02701", "N02801", "N02901", "N02902"};
	private static final String[] DESCRIZIONE_CAMPI_N = {"N01 - Dipendenti a tempo pieno", "N02 - Dirigenti",
			"N03 - Quadri", "N04 - Impiegati", "N05 - Operai generici", "N06 - Operai specializzati",
			"N07 - Dipendenti a tempo parziale, assunti con contratto di lavoro intermittente, di lavoro ripartito",
			"N08 - Apprendisti",
			"N09 - Assunti con contratto di formazione e lavoro, di inserimento, a termine; personale con contratto di fornitura di lavoro temporaneo o di somministrazione di lavoro",
			"N10 - Lavoranti a domicilio",
			"N11 - Collaboratori coordinati e continuativi che prestano attivita' prevalentemente nell'impresa",
			"N12 - Collaboratori coordinati e continuativi diversi da quelli di cui al rigo precedente",
			"N13 - Collaboratori dell'impresa familiare e coniuge dell'azienda coniugale (Numero)",
			"N13 - Collaboratori dell'impresa familiare e coniuge dell'azienda coniugale (Percentuale)",
			"N14 - Familiari diversi da quelli di cui al rigo precedente che prestano attivita' nell'impresa (Numero)",
			"N14 - Familiari diversi da quelli di cui al rigo precedente che prestano attivita' nell'impresa (Percentuale)",
			"N15 - Associati in partecipazione che apportano lavoro prevalentemente nell'impresa (Numero)",
			"N15 - Associati in partecipazione che apportano lavoro prevalentemente nell'impresa (Percentuale)",
			"N16 - Associati in partecipazione diversi da quelli di cui al rigo precedente (Numero)",
			"N16 - Associati in partecipazione diversi da quelli di cui al rigo precedente (Percentuale)",
			"N17 - Soci con occupazione prevalente nell'impresa (Numero)",
			"N17 - Soci con occupazione prevalente nell'impresa (Percentuale)",
			"N18 - Soci diversi da quelli di cui al rigo precedente (Numero)",
			"N18 - Soci diversi da quelli di cui al rigo precedente (Percentuale)", "N19 - Amministratori non soci",
			"N20 - Esistenze iniziali relative a merci, prodotti finiti, materie prime e sussidiarie, semilavorati e ai servizi non di durata ultrannuale",
			"N21 - Esistenze iniziali relative a prodotti finiti",
			"N22 - Rimanenze finali relative a merci, prodotti finiti, materie prime e sussidiarie, semilavorati e ai servizi non di durata ultrannuale",
			"N23 - Rimanenze finali relative a prodotti finiti",
			"N24 - Costi per l'acquisto di materie prime, sussidiarie, semilavorati e merci",
			"N25 - Costo per la produzione di servizi", "N26 - Valore dei beni strumentali",
			"N27 - Spese per lavoro dipendente e per altre prestazioni diverse da lavoro dipendente afferenti l'attivita' dell'impresa",
			"N28 - Spese per acquisti di servizi", "N29 - Altri proventi considerati ricavi",
			"N29 - Altri proventi considerati ricavi di cui all'art. 53, comma 1, lettera d) del Tuir"};

	public CalcoloAS(Vector listaStudiTotale, ModelloN modelloN, double[][] listaStudiMinori20Perc, double ricaviRicagNO)
	{
		this.listaStudiTotale = listaStudiTotale;
		caricaStudiIndivisi();
		this.ricaviRicagNO = ricaviRicagNO;

		scriviTrace("#######################################################################");
		scriviTrace("_______________________________________________________________________");

		scriviTrace("Multiposizione " + getPosizioneAll(0).getChiave().getCodiceFiscale() + ". Ha studi con ricavi < 20%");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		this.modelloN = modelloN;
		// Stored before ripartisceRicaviStudiMinori20PerCento is called.
		this.listaStudiMinori20Perc = listaStudiMinori20Perc;

		// The result list is created before the redistribution below runs.
		listaCalcoliTotale = new Vector();

		ripartisceRicaviStudiMinori20PerCento();

		df = new DecimalFormat();
		calcolaCorrettivi();
	}

	/**
	 * Used when no study is below 20% of revenue; listaStudiMinori20Perc stays null and no
	 * redistribution takes place.
	 */
	public CalcoloAS(Vector listaStudiTotale, ModelloN modelloN, double ricaviRicagNO)
	{
		this.listaStudiTotale = listaStudiTotale;
		caricaStudiIndivisi();
		this.ricaviRicagNO = ricaviRicagNO;

		scriviTrace("#######################################################################");
		scriviTrace("_______________________________________________________________________");

		scriviTrace("Multiposizione " + getPosizioneAll(0).getChiave().getCodiceFiscale() + ". Non ha studi con ricavi < 20%");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		this.modelloN = modelloN;

		listaCalcoliTotale = new Vector();

		df = new DecimalFormat();
		calcolaCorrettivi();
	}
	// Scorre i valori alla ricerca del resto estremo, ma restituisce sempre il codice associato a "codice"
	private String aggiusta(double[] valori, double soglia, String codice)
	{
		int i = 0;
		if(soglia < 0)
		{
			double migliore = valori[0] - Math.round(valori[0]) - .5;
			for(int index = 1 ; index < valori.length ; index++)
			{
				if(valori[index] > migliore)
				{
					migliore = valori[index];
					int selezionato = index;
				}
			}
		}
		else
		{
			double migliore = valori[0] - Math.round(valori[0]) - .5;
			for(int index = 1 ; index < valori.length ; index++)
			{
				if(valori[index] < migliore)
				{
					migliore = valori[index];
					int selezionato = index;
				}
			}
		}
		return (String) this.codiciResti.get(codice);
	}

	private void azzeraPannelloDistribuzioneQuadroN(final String campi[], final String coppie[][])
	{
		Object oggetto = null,
		altroOggetto = null;
		// Uses the indiceStudio field as the loop counter, so getVal and setVal without an index
		// run once for each study; the field is left at listaStudi.size() afterwards.
		for(indiceStudio = 0 ; indiceStudio < listaStudi.size() ; indiceStudio++)
		{
			// Each pair holds the field code at position 0 and the formula at position 1.
			for(int index = 0 ; index < coppie.length ; index++)
			{
				String campo = coppie[index][0];
				String formula = coppie[index][1];
				setVal(campo, getVal(campo), formula);
			}
		}
	}
	public void calcola()
	{
		// The correction factors are computed before run starts the calculation.
		calcolaFattoriCorrettivi();
		run();
	}
	private boolean aggiCalcolabili()
	{
		scriviTrace("");
		scriviTrace("Inizio aggiCalcolabili");
		double costoDelVenduto, acquistiTotali, costoProdServ, esistenzeTotali, rimanenzeTotali, ricaviTotali = 0;
		double sommaF01501 = 0,
			   sommaF01401 = 0,
			   sommaF01201 = 0,
			   sommaF01301 = 0,
			   sommaInutilizzata = 0;
		// ricaviTotali starts at zero, so with an empty listaStudi every sum stays zero, the check
		// below fails and the method returns false.
		for(int index = 0 ; index < listaStudi.size() ; index++)
		{
			sommaF01501 += getVal("F01501", index);
			ricaviTotali += getVal("F00101", index);
			sommaF01401 += getVal("F01401", index);
			sommaF01201 += getVal("F01201", index);
			sommaF01301 += getVal("F01301", index);
		}
		// The F values are summed over every study, while each N value is read once and added a
		// single time to the total.
		costoProdServ = sommaF01501 + getValN("N02501");
		acquistiTotali = sommaF01401 + getValN("N02401");
		esistenzeTotali = sommaF01201 + getValN("N02001");
		rimanenzeTotali = sommaF01301 + getValN("N02201");

		// Clamped at zero so that rimanenze larger than acquisti, costi and esistenze cannot
		// produce a negative costo del venduto.
		costoDelVenduto = max(0, (acquistiTotali + costoProdServ + esistenzeTotali) - rimanenzeTotali);

		scriviTrace("Acquisti Totali = " + acquistiTotali);
		scriviTrace("Esistenze Totali = " + esistenzeTotali);
		scriviTrace("Rimanenze Totali = " + rimanenzeTotali);
		scriviTrace("Ricavo Totale = " + ricaviTotali);
		scriviTrace("Costo Prod Serv = " + costoProdServ);
		scriviTrace("Costo del venduto = " + costoDelVenduto);

		if(ricaviTotali > costoDelVenduto)
		{
			// Example: ricavi 1000, costo del venduto 600, aggi 100 gives 100 / (400 + 100) = 0.2.
			// The branch guarantees ricavi minus costo del venduto is positive before the aggi are
			// added to the denominator.
			coeff_sc = ricaviRicagNO / ((ricaviTotali - (costoDelVenduto)) + ricaviRicagNO);
			scriviTrace("coeff_sc = (aggi / (ricavi - (acquisti + costoProduzioneServizi + esistenze - rimanenze) + aggi))");
			scriviTrace("coeff_sc = " + coeff_sc);
			scriviTrace("1-coeff_sc = " + (1 - coeff_sc));
		}
		else
		{
			// The error list is created on first use, so it stays null while no message has been
			// recorded.
			if(messaggioErrore == null)
				messaggioErrore = new Vector();
			messaggioErrore.addElement("Costo del venduto uguale o maggiore dei ricavi dichiarati. Aggi non calcolati");
			scriviTrace("ATTENZIONE! COSTO DEL VENDUTO UGUALE O MAGGIORE DEI RICAVI DICHIARATI. AGGI NON CALCOLATI.");
			setMessaggioAggi(" (Neutralizzazione Aggi non calcolabile)");
			scriviTrace("Fine aggiCalcolabili");
			return false;
		}
		scriviTrace("Fine aggiCalcolabili");
		scriviTrace("");
		return true;
	}
}
