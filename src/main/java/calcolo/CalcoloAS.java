/*
 * Adjusts the declared data of a taxpayer with several studies, then runs each study's Calcolo,
 * loaded by reflection, and adds up the declared, minimum and estimated revenues into one outcome.
 * A constructor first picks the undivided rows and may move F00101 among studies that are under
 * 20% of their point's revenue. It then runs calcolaCorrettivi, which spreads each nonzero
 * modelloN total over the studies' own fields by revenue share and coefficient, and evens out
 * rounding with correggeValoriCampiSpalmati. Most steps share the indiceStudio cursor read by
 * getVal and setVal, and setVal logs every change into datiTotali. calcola must be called
 * afterwards to build the correction factors, per-study results, VAT, common indices and EsitoAS.
 */
package calcolo;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import beansModel.AlvirexModel;
import beansModel.ButtonModel;
import beansModel.ControlloFormaleException;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;
import common.IConst;
import common.MetodiUtili;
import modelEntity.CalcoloAsSet;
import modelEntity.CalcoloSet;
import modelEntity.FornituraSet;
import modelSession.EsitoAS;
import modelSession.FornituraAS;
import modelSession.ModelloN;
import modelSession.Posizione;

public class CalcoloAS
{
	/**
	 * Formatter for the numbers stored in datiTotali. Each constructor creates it before
	 * calcolaCorrettivi, because caricaValoriCampiN and settaValoriStudio use it.
	 */
	private DecimalFormat df = null;
	/**
	 * Spreading panel with one row per CAMPI_N code, where row i matches DESCRIZIONE_CAMPI_N[i].
	 * Column 0 is the label, 1 the modelloN value at the start, 2 the value after the aggi split,
	 * and 3 + k the changes made to study k of listaStudi. Each change cell is a short field tag
	 * followed by a right-aligned number.
	 */
	private String[][] datiTotali = null;
	/**
	 * N codes handled by the current corrective step. It is set just before
	 * caricaHashtablePerSpalmoResti and read afterwards by correggeValoriCampiSpalmati, so each
	 * step must set it before reconciling.
	 */
	private String[] codici = null;
	/**
	 * Maps each N code in codici to a per-study array of the positive increments the spread added.
	 * Negative increments are stored as 0. correggeValoriCampiSpalmati compares the rounded sum of
	 * these increments with the N total.
	 */
	private Hashtable spalmoResti = null;
	/**
	 * Maps each N code to a per-study array naming the study field that received that code's
	 * increment. The rounding reconciliation uses it to know which field to move by one unit.
	 */
	private Hashtable codiciResti = null;
	/**
	 * Static, so every instance shares it. getMarginali resets it on each call and refills it with
	 * per-point sums of the rows it selects.
	 */
	private static Vector ricaviTotaliPerPuntoMinori20Percento = null;
	/**
	 * Holds one trace line at a time; scriviTrace replaces the buffer after every write.
	 */
	StringBuffer sb = new StringBuffer();
	FornituraSet fs = new FornituraSet();
	/**
	 * Sum of each Calcolo's declared revenue, rebuilt in run. It is compared with ricavoStimato
	 * for flagCongruo and is the base of the VAT gaps in calcolaIva.
	 */
	private double ricavoDichiaratoTotale = 0;
	private boolean flagCongruo;
	/**
	 * Starts true; calcolaIndici sets it false when any common index reports coerente() == 1.
	 */
	private boolean studioCoerente = true;

	/**
	 * Common indices computable across all studies; stays null when none qualify.
	 */
	private IndiceAS[] indiciAS = null;
	private final int INDICE_ARRAY = 0;
	private final int CODICE_STUDIO_ARRAY = 1;
	private final int PROGRESSIVO_ARRAY = 2;

	/**
	 * Rows of listaStudiTotale without the separate-annotation flag, or the same Vector when every
	 * row has the flag. Each row is an Object[] holding declared revenue (Double), that flag
	 * (Boolean), the Posizione and the study code (String). Every index-based helper without All
	 * in its name reads this list.
	 */
	private Vector listaStudi = null;

	/**
	 * All rows passed to the constructor, in the same Object[] layout as listaStudi. run, the
	 * correction factors and the multi-activity flags work over this list, so its indices can
	 * differ from those of listaStudi.
	 */
	private Vector listaStudiTotale = null;

	/**
	 * Created only when the aggi cannot be computed; null means no error was recorded.
	 */
	private Vector messaggioErrore = null;

	/**
	 * Shared N-form totals. The aggi split overwrites some of its fields, and so does the residue
	 * step of correttivoRibaltamentoCostoDelVenduto.
	 */
	private ModelloN modelloN = null;

	/**
	 * Rows of [point, amount] spread onto F00101 by the first constructor; they are sorted by
	 * point in place before use.
	 */
	private double[][] listaStudiMinori20Perc = null;

	/**
	 * Aggi amount. When it is positive and aggiCalcolabili succeeds, the N fields are scaled by 1
	 * - coeff_sc.
	 */
	private double ricaviRicagNO = 0;
	/**
	 * Sum of getRicavo over listaStudi. When it is zero, every share in listaPercentualiRicavi is
	 * 0.
	 */
	private double ricavoTotale = 0;
	private double ricavoTotaleAll = 0;
	/**
	 * Restricted revenue totals for the N08, N05, N06 and N10 spreads and for F12. Each starts at
	 * 0 and its calcolaRicavoTotale_ method adds to it once during calcolaCorrettivi.
	 */
	private double ricavoTotale_N08 = 0;
	private double ricavoTotale_N05 = 0;
	private double ricavoTotale_N06 = 0;
	private double ricavoTotale_N10 = 0;
	private double ricavoTotale_F12 = 0;
	/**
	 * Minimum and estimated totals, summed in run from each Posizione's RicavoMinimo and
	 * RicavoStimato fields after its Calcolo is built.
	 */
	private double ricavoMinimo = 0;
	private double ricavoStimato = 0;
	/**
	 * Per-study cost of goods sold. correttivoRibaltamentoCostoDelVenduto builds it and
	 * correttivoAcquisti turns it back into F01401; it stays null until N02401 is positive.
	 */
	private double[] CV = null;
	/**
	 * Aggi share, aggi / (revenue - cost of goods sold + aggi). For example, revenue 1000, cost
	 * 600 and aggi 100 give 100 / 500 = 0.2, so the N fields are scaled by 0.8.
	 */
	private double coeff_sc = 0;
	/**
	 * Per-study mode taken from coefficient column 7. The value CVPROD adds F01501 to the cost of
	 * goods sold.
	 */
	private String[] listaCvCvProd = null;

	/**
	 * Calcolo objects built by run, one per row of listaStudiTotale and in the same order. They
	 * are passed to calcolaIndici and read by getIndice.
	 */
	private Vector listaCalcoliTotale = null;

	/**
	 * Coefficient arrays loaded by recuperaCoefficenti, one entry per study of listaStudi. Each is
	 * used as a weight together with the revenue shares.
	 */
	private double[] listaCoefficentiPersonale = null;
	private double[] listaCoefficentiCostoDelVenduto = null;
	/**
	 * Share of each study in ricavoTotale. run later replaces it with shares over listaStudiTotale
	 * for the common indices.
	 */
	private double[] listaPercentualiRicavi = null;
	/**
	 * Shares for N08, N05, N06 and N10, where listed study codes get 0 and the other studies split
	 * the matching restricted total. The _F12 array holds personnel-based shares or, when its
	 * total is not positive, the same array as listaPercentualiRicavi.
	 */
	private double[] listaPercentualiRicavi_N08 = null;
	private double[] listaPercentualiRicavi_N05 = null;
	private double[] listaPercentualiRicavi_N06 = null;
	private double[] listaPercentualiRicavi_N10 = null;
	private double[] listaPercentualiRicavi_F12 = null;
	private double[] listaCoefficentiContabileMagazzino = null;
	/**
	 * Multi-activity flag for each row of listaStudiTotale; run hands it to each Calcolo
	 * constructor.
	 */
	private Boolean[] listaMultiattivita = null;


	/**
	 * Totals over all studies, kept in a fixed order that consumers read by position. Element 2 is
	 * the Vector from calcolaRicaviPerPunto and element 4 is always 0. It is null until calcola
	 * runs, and stays null if a field lookup fails on the first call.
	 */
	private Vector fattoriCorrettivi = null;

	/**
	 * Outcome built from this object at the end of run; null until then or when run stops earlier.
	 */
	private EsitoAS esitoAS = null;

	/**
	 * Per-study contabile coefficients loaded from coefficient columns 1 to 4. Column j matches
	 * row j of caricaCampiContabile.
	 */
	private double[][] listaCoefficentiContabile = null;
	/**
	 * New per-field, per-study values for the personnel number and percentage steps. spalmaResti
	 * and spalmaRestiPerc add their extra units here.
	 */
	private double[][] valore = null;

	private static String DATI = "dati" + System.getProperty("file.separator");

	/**
	 * Shared cursor over listaStudi. getVal, setVal, the per-study field lists and the F12 helpers
	 * all read it, so every loop that calls them must set it first. A nested loop over it would
	 * change which study is being edited.
	 */
	private int indiceStudio = 0;

	private final int RICAVO = 0;
	private final int ANNOTAZIONE_DISTINTA = 1;
	private final int POSIZIONE = 2;
	private final int CODICE_STUDIO = 3;

	private final int CODICE_QUADRO_A = 0;
	private final int CODICE_QUADRO_N = 1;
	private final int CODICE_QUADRO_F = 0;
	
	private final int ROTAZIONE_MEDIANA = 0;
	private final int INCIDENZA_MEDIANA = 1;

	/**
	 * Column count of listaCoefficentiContabile, matching the four pairs in caricaCampiContabile.
	 */
	private int NUMERO_COEFFICENTI_CONTABILE = 4;
	private int NUMERO_COEFFICENTI_CONTABILE_MAGAZZINO = 1;

	/**
	 * NaN until calcolaIva runs; after that, a percentage with at most two decimals.
	 */
	private double aliquotaMedia = Double.NaN;

	/**
	 * True when calcolaIva replaced the computed rate with 20.
	 */
	private boolean ivaForzata;

	/**
	 * NaN until calcolaIva runs. After that, each holds the VAT on the gap between the estimated
	 * or minimum revenue and the declared revenue, floored at 0.
	 */
	private double ivaRicavoStimato = Double.NaN;
	private double ivaRicavoMinimo = Double.NaN;
	/**
	 * Suffix that aggiCalcolabili sets when the aggi split is skipped; empty otherwise.
	 */
	private String fieldMessaggioAggi = new String();

	/**
	 * N codes in panel order. Row i of datiTotali holds CAMPI_N[i], and settaValoriStudio finds
	 * rows by exact match against this array.
	 */
	private static final String[] CAMPI_N = {"N00101", "N00201", "N00301", "N00401", "N00501", "N00601", "N00701",
			"N00801", "N00901", "N01001", "N01101", "N01201", "N01301", "N01302", "N01401", "N01402", "N01501",
			"N01502", "N01601", "N01602", "N01701", "N01702", "N01801", "N01802", "N01901", "N02001", "N02101",
			"N02201", "N02301", "N02401", "N02501", "N02601", "N02701", "N02801", "N02901", "N02902"};
	/**
	 * Labels for the panel rows, aligned index by index with CAMPI_N.
	 */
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

	/**
	 * Builds the adjusted data for a taxpayer with studies under 20%. F00101 is redistributed
	 * before calcolaCorrettivi, so every later revenue share already includes it. listaStudiTotale
	 * must not be empty, because the trace header reads row 0.
	 */
	public CalcoloAS(Vector listaStudiTotale, ModelloN modelloN, double[][] listaStudiMinori20Perc, double ricaviRicagNO)
	{
		this.listaStudiTotale = listaStudiTotale;
		// Must run before any helper that uses listaStudi.
		caricaStudiIndivisi();
		this.ricaviRicagNO = ricaviRicagNO;

		scriviTrace("#######################################################################");
		scriviTrace("_______________________________________________________________________");

		scriviTrace("Multiposizione " + getPosizioneAll(0).getChiave().getCodiceFiscale() + ". Ha studi con ricavi < 20%");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		this.modelloN = modelloN;
		this.listaStudiMinori20Perc = listaStudiMinori20Perc;

		listaCalcoliTotale = new Vector();

		// Runs before df exists. This path only traces and writes F00101 directly, so it does not
		// need the formatter.
		ripartisceRicaviStudiMinori20PerCento();

		// Needed before calcolaCorrettivi, whose first step formats the modelloN values into
		// datiTotali.
		df = new DecimalFormat();
		calcolaCorrettivi();
	}

	/**
	 * Same setup without the 20% redistribution; listaStudiMinori20Perc stays null on this path.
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

	/**
	 * Rewrites each study field in coppie with its current value under its N code, so setVal logs
	 * a zero change for every study in datiTotali. The campi parameter is not read.
	 */
	private void azzeraPannelloDistribuzioneQuadroN(final String campi[], final String coppie[][])
	{
		Object oggetto = null,
		altroOggetto = null;
		// Loops on the shared cursor because getVal and setVal act on it.
		for(indiceStudio = 0 ; indiceStudio < listaStudi.size() ; indiceStudio++)
		{
			for(int index = 0 ; index < coppie.length ; index++)
			{
				String campo = coppie[index][0];
				String formula = coppie[index][1];
				setVal(campo, getVal(campo), formula);
			}
		}
	}
	/**
	 * Public entry point after construction. The correction factors must exist before run, because
	 * run passes fattoriCorrettivi to every Calcolo constructor.
	 */
	public void calcola()
	{
		calcolaFattoriCorrettivi();
		run();
	}
	/**
	 * Decides whether the aggi split can run and sets coeff_sc. Each total adds the studies' F
	 * field to the matching N field. Cost of goods sold is max(0, purchases + production services
	 * + opening stock - closing stock), and revenue here is only the sum of F00101.
	 */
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
		for(int index = 0 ; index < listaStudi.size() ; index++)
		{
			sommaF01501 += getVal("F01501", index);
			ricaviTotali += getVal("F00101", index);
			sommaF01401 += getVal("F01401", index);
			sommaF01201 += getVal("F01201", index);
			sommaF01301 += getVal("F01301", index);
		}
		costoProdServ = sommaF01501 + getValN("N02501");
		acquistiTotali = sommaF01401 + getValN("N02401");
		esistenzeTotali = sommaF01201 + getValN("N02001");
		rimanenzeTotali = sommaF01301 + getValN("N02201");

		costoDelVenduto = max(0, (acquistiTotali + costoProdServ + esistenzeTotali) - rimanenzeTotali);

		scriviTrace("Acquisti Totali = " + acquistiTotali);
		scriviTrace("Esistenze Totali = " + esistenzeTotali);
		scriviTrace("Rimanenze Totali = " + rimanenzeTotali);
		scriviTrace("Ricavo Totale = " + ricaviTotali);
		scriviTrace("Costo Prod Serv = " + costoProdServ);
		scriviTrace("Costo del venduto = " + costoDelVenduto);

		// Revenue must exceed the cost so the denominator is positive. For example, revenue 1000,
		// cost 600 and aggi 100 give 100 / (400 + 100) = 0.2.
		if(ricaviTotali > costoDelVenduto)
		{
			coeff_sc = ricaviRicagNO / ((ricaviTotali - (costoDelVenduto)) + ricaviRicagNO);
			scriviTrace("coeff_sc = (aggi / (ricavi - (acquisti + costoProduzioneServizi + esistenze - rimanenze) + aggi))");
			scriviTrace("coeff_sc = " + coeff_sc);
			scriviTrace("1-coeff_sc = " + (1 - coeff_sc));
		}
		else
		{
			// On failure the error is recorded and false is returned, so the caller skips the
			// split and modelloN stays unscaled.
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

	/**
	 * Applies every spread in a fixed order. The panel is filled first with the starting values.
	 * F16 comes before the totals because F00201 and F00202 enter getRicavo, and coefficients must
	 * be loaded before any weighted step. The aggi split scales N before the personnel and
	 * accounting spreads read it, and F12 needs the personnel fields those spreads change.
	 */
	private void calcolaCorrettivi()
	{

		//------------------------------------------------------------------//
		// calcola spalmaF16
		//------------------------------------------------------------------//
		
		//Crea il Vector per il pannello degli Spalmi
		creaVettorePerPannelloSpalmi();
		
		//Inizio Correttivi
		scriviTrace("---------------------- INIZIO CALCOLA CORRETTIVI ----------------------");
		
		//Inizio correttivoF16
		scriviTrace("Inizio spalmaF16 >>>>>>>>>>>>>>>>>>>");
		this.scriviTrace("");
		// When there is something to spread, this step recomputes the totals and shares itself,
		// because the shares below depend on F00201 and F00202.
		correttivoF16();
		this.scriviTrace("");
		scriviTrace("Fine spalmaF16 <<<<<<<<<<<<<<<<<<<<");
		//Fine correttivoF16
		
		this.scriviTrace("");
		this.scriviTrace("Inizio calcolaRicavoTotale");
		// Totals and shares are computed again after F16 has changed F00201 and F00202.
		calcolaRicavoTotale();
		calcolaRicavoTotale_N05();
		calcolaRicavoTotale_N06();
		calcolaRicavoTotale_N08();
		calcolaRicavoTotale_N10();
		this.scriviTrace("Fine calcolaRicavoTotale");
		this.scriviTrace("_______________________________________________________________________");

		this.scriviTrace("Inizio calcolaPercentualeRicavoPerStudio");
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N05();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N06();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N08();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N10();
		this.scriviTrace("Fine calcolaPercentualeRicavoPerStudio");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");

		//Inizio recuperaCoefficenti
		scriviTrace("Inizio recuperaCoefficenti");
		// Loads the coefficient arrays and the CV mode that every weighted step below reads.
		recuperaCoefficenti();	
		scriviTrace("Fine recuperaCoefficenti");
		this.scriviTrace("_______________________________________________________________________");
		//Fine recuperaCoefficenti

		//se gli aggi sono > 0 e calcolabili scorpora i valori del quadro N
		scriviTrace("Aggi = " + ricaviRicagNO);
		// Short-circuit: aggiCalcolabili, with its trace and its coeff_sc, runs only when aggi are
		// positive.
		if (ricaviRicagNO > 0 && aggiCalcolabili())
		{
			// Scales the N fields by 1 - coeff_sc, then records the scaled values in column 2 of
			// the panel.
			scorporaValoriQuadroN((1 - coeff_sc));
			caricaValoriCampiN(2);
		}// if aggi > 0
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		
		//Inizio correttivoRibaltamentoPersonaleGiornate
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoPersonaleGiornate");
		correttivoRibaltamentoPersonaleGiornate();
		this.scriviTrace("Fine correttivoRibaltamentoPersonaleGiornate");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoPersonaleGiornate

		//Inizio correttivoRibaltamentoPersonaleNumero
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoPersonaleNumero");
		correttivoRibaltamentoPersonaleNumero();
		this.scriviTrace("_______________________________________________________________________");
		//Fine correttivoRibaltamentoPersonaleNumero
		
		//Inizio calcolaRicavoTotale_F12
		scriviTrace("Inizio calcolaRicavoTotale_F12");
		// Must follow the personnel steps, because it sums the A personnel fields they have just
		// changed.
		calcolaRicavoTotale_F12();
		scriviTrace("Fine calcolaRicavoTotale_F12");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine calcolaRicavoTotale_F12

		//Inizio calcolaPercentualeRicavoPerStudio_F12
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio calcolaPercentualeRicavoPerStudio_F12");
		calcolaPercentualeRicavoPerStudio_F12();
		this.scriviTrace("Fine calcolaPercentualeRicavoPerStudio_F12");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine calcolaPercentualeRicavoPerStudio_F12
		
		//Inizio correttivoRibaltamentoContabile
		scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoContabile");
		// Uses listaPercentualiRicavi_F12 for F01901, so the F12 step has to run first.
		correttivoRibaltamentoContabile();
		this.scriviTrace("Fine correttivoRibaltamentoContabile");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoContabile
		
		//Inizio correttivoRibaltamentoContabileMagazzino
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoRibaltamentoContabileMagazzino");
		correttivoRibaltamentoContabileMagazzino();
		scriviTrace("Fine correttivoRibaltamentoContabileMagazzino");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoContabileMagazzino	
		
		//Inizio correttivoRibaltamentoCostoDelVenduto
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoRibaltamentoCostoDelVenduto");
		// Builds each cost of goods sold from F01201 and F01301 as left by the magazzino step, and
		// from F01501 as left by the contabile step.
		correttivoRibaltamentoCostoDelVenduto();
		scriviTrace("Fine correttivoRibaltamentoCostoDelVenduto");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoCostoDelVenduto
		
		//Inizio correttivoEsistenzeInizialiEFinaliProdottiFiniti
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoEsistenzeInizialiEFinaliProdottiFiniti");
		correttivoEsistenzeInizialiEFinaliProdottiFiniti();
		scriviTrace("Fine correttivoEsistenzeInizialiEFinaliProdottiFiniti");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoEsistenzeInizialiEFinaliProdottiFiniti
		
		//Fine Correttivi
		scriviTrace("---------------------- FINE CALCOLA CORRETTIVI ----------------------");
		scriviTrace("");
		
	}//calcolaCorrettivi

	/**
	 * Adds the study's weighted part of the total to its value: spreMedia + factor * cvProse *
	 * cv_stSedip / cvTot. For example, value 50, total 10, share 0.6, coefficient 1 and
	 * denominator 1.4 give 50 + 10 * 0.6 / 1.4 = 54.29. A zero cvTot yields Infinity or NaN, so
	 * some callers check it first.
	 */
	private double calcolaCorrettivo(double spreMedia, double factor, double cvProse, double cv_stSedip, double cvTot)
	{
		return spreMedia + factor*(cvProse * cv_stSedip)/cvTot;
	}//calcolaCorrettivo

	/**
	 * Sums raw fields over every row of listaStudiTotale through getDoubleValue, which applies the
	 * 1.93627 factor to non-euro currency fields. It stores the totals in fattoriCorrettivi in a
	 * fixed order. A missing field aborts the loop before the Vector is created, so
	 * fattoriCorrettivi keeps its previous value.
	 */
	private void calcolaFattoriCorrettivi()
	{
		try
		{            
			double cvTot = 0;
			double stockTot = 0;
			double serProdTot = 0;
			double sommaTot = 0;
			double cvProdTot = 0;
			double servizi = 0;
			double sps_DipTot = 0;
			double cowCarbuTot = 0;
			double cv_Prose = 0;
			double tot_VoluTot = 0;
			double tot_CostTot = 0;
			double tot_CvSedip = 0;

			for (int i=0; i<listaStudiTotale.size(); i++)
			{
				// F01201 minus F01301 plus F01401: opening stock, closing stock and purchases, the
				// same fields the magazzino and cost-of-goods steps pair with N02001, N02201 and
				// N02401.
				cvTot = cvTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i);
				stockTot += getDoubleValue("F02901",i);
				serProdTot = serProdTot + getDoubleValue("F01501",i) + getDoubleValue("F01601",i);
				cvProdTot = cvProdTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i);
				servizi += (((getDoubleValue("F01601",i))));
				sps_DipTot += ((getDoubleValue("F01901",i)));
				// Only SG68U studies contribute D04701.
				if (getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("SG68U"))
					cowCarbuTot += (((getDoubleValue("D04701",i))));
				cv_Prose = cv_Prose + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i) + getDoubleValue("F01601",i);
				// Only studies TG61A to TG61H contribute the fields C01301 to C01701.
				if (getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61A") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61B") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61C") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61D") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61E") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61F") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61G") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61H"))
					tot_VoluTot = tot_VoluTot + getDoubleValue("C01301",i) + getDoubleValue("C01401",i) + getDoubleValue("C01501",i) + getDoubleValue("C01601",i) + getDoubleValue("C01701",i);
				tot_CostTot = tot_CostTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i) + getDoubleValue("F01901",i) + getDoubleValue("F01601",i);
				// Same sum as tot_CostTot, except that the cost-of-goods part is floored at 0 per
				// study before F01901 and F01601 are added.
				tot_CvSedip = tot_CvSedip + Math.max((getDoubleValue("F01201",i))-(getDoubleValue("F01301",i))+((getDoubleValue("F01401",i)))+((getDoubleValue("F01501",i))),0) + getDoubleValue("F01901",i) + getDoubleValue("F01601",i);
			}//for

			fattoriCorrettivi = new Vector();

			fattoriCorrettivi.addElement(new Double(cvTot));
			fattoriCorrettivi.addElement(new Double(stockTot));
			// Element 2 is a Vector of [progressivo, revenue] pairs, not a Double.
			fattoriCorrettivi.addElement(calcolaRicaviPerPunto());
			fattoriCorrettivi.addElement(new Double(serProdTot));
			fattoriCorrettivi.addElement(new Double(sommaTot));
			fattoriCorrettivi.addElement(new Double(cvProdTot));
			fattoriCorrettivi.addElement(new Double(servizi));
			fattoriCorrettivi.addElement(new Double(sps_DipTot));
			fattoriCorrettivi.addElement(new Double(cowCarbuTot));
			fattoriCorrettivi.addElement(new Double(cv_Prose));
			fattoriCorrettivi.addElement(new Double(tot_VoluTot));
			fattoriCorrettivi.addElement(new Double(tot_CostTot));
			fattoriCorrettivi.addElement(new Double(tot_CvSedip));

			scriviTrace("Fattori Correttivi: ***** (Inizio) *****");
			// The trace shows each total divided by 1.93627; the stored values are not divided.
			scriviTrace("cvTot = " + (Double)fattoriCorrettivi.elementAt(0)/1.93627);
			scriviTrace("stockTot = " + (Double)fattoriCorrettivi.elementAt(1)/1.93627);
			for (int j=0; j<((Vector)fattoriCorrettivi.elementAt(2)).size(); j++)
				scriviTrace(" - punto = " + ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(j))[0] + " - ricavi = " + ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(j))[1]/1.93627);
			scriviTrace("serProdTot = " + (Double)fattoriCorrettivi.elementAt(3)/1.93627);
			scriviTrace("sommaTot = " + (Double)fattoriCorrettivi.elementAt(4)/1.93627);
			scriviTrace("cvProdTot = " + (Double)fattoriCorrettivi.elementAt(5)/1.93627);
			scriviTrace("servizi = " + (Double)fattoriCorrettivi.elementAt(6)/1.93627);
			scriviTrace("sps_DipTot = " + (Double)fattoriCorrettivi.elementAt(7)/1.93627);
			scriviTrace("cowCarbuTot = " + (Double)fattoriCorrettivi.elementAt(8)/1.93627);
			scriviTrace("cv_Prose = " + (Double)fattoriCorrettivi.elementAt(9)/1.93627);
			scriviTrace("tot_VoluTot = " + (Double)fattoriCorrettivi.elementAt(10)/1.93627);
			scriviTrace("tot_CostTot = " + (Double)fattoriCorrettivi.elementAt(11)/1.93627);
			scriviTrace("tot_CvSedip = " + (Double)fattoriCorrettivi.elementAt(12)/1.93627);
			scriviTrace("Fattori Correttivi: ***** (Fine) *****");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}//try-catch
	}//calcolaFattoriCorrettivi

	/**
	 * Finds index classes present in every Calcolo and builds their common AS version. Each name
	 * is the index class name plus the study code, and the code is removed by cutting 5
	 * characters, so codes must be 5 characters long. Names are sorted without the code and
	 * counted per group. For example, with 2 studies a class found in both forms a group of 2 and
	 * is kept, while a class found once is dropped.
	 */
	private void calcolaIndici(Vector campioneApprovati)
	{
		try 
		{

			//preparo tutti i codici dei possibili indici
			Vector nomiIndici = new Vector();
			for (int i=0; i<campioneApprovati.size(); i++)
			{
				for (int k=0; k<((Calcolo)campioneApprovati.elementAt(i)).getIndici().length; k++)
				{
					nomiIndici.addElement(((Indice[])((Calcolo)campioneApprovati.elementAt(i)).getIndici())[k].getClass().getName() + ((Calcolo)campioneApprovati.elementAt(i)).getCodiceStudio());
				}//for k
			}//for i

			//converto in array e ordino
			String[] nomiIndici2 = new String[nomiIndici.size()];
			nomiIndici.copyInto(nomiIndici2);

			Collator collator = Collator.getInstance();
			// The collator compares only the class part, so equal class names end up next to each
			// other for the grouping below.
			Arrays.sort(nomiIndici2, new Comparator(){
				public int compare(Object o1, Object o2)
				{
					String cod1 = ((String)o1).substring(0,((String)o1).length() - 5);
					String cod2 = ((String)o2).substring(0,((String)o2).length() - 5);
					return collator.compare(cod1, cod2);
				}//compare
			});//sort

			//riconduco ai codici unici i nomi degli indici
			Vector nomiIndici3 = new Vector();
			Vector codiciIndici = new Vector();
			if (nomiIndici2.length > 0)
			{
				nomiIndici3.addElement(nomiIndici2[0].substring(0,nomiIndici2[0].length() - 5));
				for (int i=1; i<nomiIndici2.length; i++)
				{
					if (nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5).equals((String)nomiIndici3.elementAt(0)))
						nomiIndici3.addElement(nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5));
					else 
					{
						// When a group closes, it is kept only if its size equals the number of
						// Calcolo objects.
						if (nomiIndici3.size() == campioneApprovati.size())
						{
							codiciIndici.addElement(nomiIndici3.elementAt(0));
						}//if
						nomiIndici3.removeAllElements();
						nomiIndici3.addElement(nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5));
					}//if
				}//for
				//controllo anche l'ultimo gruppo di nomi
				if (nomiIndici3.size() == campioneApprovati.size())
					codiciIndici.addElement(nomiIndici3.elementAt(0));
			}//if

			//creo wrapper degli indici
			Vector vettoreIndici = new Vector();
			Class wIndice = null;
			if (codiciIndici.size() > 0)
				scriviTrace("Ci sono " + codiciIndici.size() + " indici calcolabili");
			else
				scriviTrace("Nessun Indice Calcolabile");
			
			for (int i=0; i<codiciIndici.size(); i++)
			{
				// The common version is found by appending AS to the class name. It is built with
				// this object and the revenue shares, which run has just computed over
				// listaStudiTotale.
				wIndice = Class.forName((String)codiciIndici.elementAt(i) + "AS");

				scriviTrace("Calcolo dell'indice comune " + wIndice.getName());

				IndiceAS indice = (IndiceAS)wIndice.getConstructor(CalcoloAS.class, double[].class).newInstance( new Object[] {this ,listaPercentualiRicavi });
				// A null study formula means the index cannot be combined, so it is left out.
				if (indice.getFormulaStudio() != null)
				{
					scriviTrace("Formula ........." + indice.getFormulaStudio());
					scriviTrace("Calcolabile ....." + indice.calcolabile);
					scriviTrace("Coerente ........" + indice.coerente);
					scriviTrace("ValoreCalcolato.." + indice.getValoreIndiceCalcolato());
					scriviTrace("Min ............." + indice.min);
					scriviTrace("Max ............." + indice.max);
					scriviTrace("Segno ..........." + indice.segno);
					vettoreIndici.addElement(indice);

					// Any index reporting 1 marks the whole set as not coherent.
					if (indice.coerente() == 1)
						studioCoerente = false;
				}
				else
				{
					scriviTrace("Indice " + wIndice.getName() + " non calcolabile. Formula diversa.");
				}//if
			}//for

			//creo array di indici
			if (vettoreIndici.size() > 0)
			{
				// indiciAS stays null when no index qualified.
				indiciAS = new IndiceAS[vettoreIndici.size()];
				for (int i=0; i<vettoreIndici.size(); i++)
					indiciAS[i] = (IndiceAS)vettoreIndici.elementAt(i);
			}//if
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}//try-catch

	}//calcolaIndici

	
	// ===================================================================================
	// METODI DI CALCOLO
	// ===================================================================================
	
	/** Calcolo l'IVA */
	
	private void calcolaIva() throws Exception
	{
		// Sets aliquotaMedia, ivaForzata and the two VAT amounts. The rate is (N04701 + N04801 -
		// N04901) / (N04501 + N04601) * 100, computed only when N04401 is 0; otherwise it stays 0.
		// For example, 15.678 becomes 15.68, and an estimate 20000 above the declared revenue at
		// 15.68 gives VAT 3136.
		double aliquota = 0;
		this.ivaForzata = false;
		
		if (getValN("N04401") == 0)
		{
			// aliquota media in percentuale; oltre il 20%, negativa o non calcolabile viene forzata al 20%
			double percentuale = (((getValN("N04701") + getValN("N04801") - getValN("N04901")) / (getValN("N04501") + getValN("N04601")) * 100));
			
			// A zero denominator gives NaN or Infinity rather than an exception, and this test
			// catches both. Above 20 the rate is forced to 20; exactly 20 is kept and not marked
			// as forced.
			if (percentuale > 20 || Double.isNaN(percentuale) || Double.isInfinite(percentuale))
			{
				aliquota = 20;
				this.ivaForzata = true;
			}
			else if (percentuale == 0) {
				aliquota = 0;
				this.ivaForzata = false;
			}
			else if (percentuale < 0) {
				aliquota = 20;
				this.ivaForzata = true;
			}
			else
				aliquota = Math.round(percentuale * 100) / 100d;
		}
		
		this.aliquotaMedia = aliquota;
		
		// VAT applies only to the gap above the declared revenue; a negative gap gives 0.
		this.ivaRicavoMinimo = max(0, Math.round((this.ricavoMinimo - this.ricavoDichiaratoTotale) * this.aliquotaMedia / 100d));
		this.ivaRicavoStimato = max(0, Math.round((this.ricavoStimato - this.ricavoDichiaratoTotale) * this.aliquotaMedia / 100d));
	}
	
	/** Calcola la percentuale di ricavo per ogni studio */
	
	private void calcolaPercentualeRicavoPerStudio()
	{
		// Each share is getRicavo / ricavoTotale, so the shares add up to 1 when the total is
		// positive. For example, revenues 600 and 400 give 0.6 and 0.4. ricavoTotale must be
		// computed first.
		this.listaPercentualiRicavi = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			this.listaPercentualiRicavi[i] = (this.ricavoTotale > 0 ? getRicavo(i) / this.ricavoTotale : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi "+titoloStudio+" = "+this.listaPercentualiRicavi[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo F12 per ogni studio */
	
	private void calcolaPercentualeRicavoPerStudio_F12()
	{
		// Only studies whose personnel A fields sum above 0 get a share of ricavoTotale_F12; the
		// others keep 0. When that total is not positive, the array is replaced by
		// listaPercentualiRicavi itself, so both names refer to one array.
		this.listaPercentualiRicavi_F12 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		
		if (this.ricavoTotale_F12 > 0)
		{
			// Loops on the shared cursor because getValoreCampiPersonale takes its field list from
			// the study at indiceStudio.
			for (this.indiceStudio = 0; this.indiceStudio < this.listaStudi.size(); this.indiceStudio++) {
				if (getValoreCampiPersonale(getPosizione(this.indiceStudio)) > 0) {
					this.listaPercentualiRicavi_F12[this.indiceStudio] = (double)getRicavo(this.indiceStudio) / this.ricavoTotale_F12;
					String titoloStudio_F12 = ((Posizione)((Object[])this.listaStudi.elementAt(this.indiceStudio))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(this.indiceStudio))[2]).getChiave().getProgressivo() + ")";
					scriviTrace("Percentuale ricavo F12 "+titoloStudio_F12+" = "+this.listaPercentualiRicavi_F12[this.indiceStudio]);
		}	}	}
		else
			this.listaPercentualiRicavi_F12 = this.listaPercentualiRicavi;
	}
	
	/** Calcola la percentuale di ricavo per ogni studio, applicata sulla base dei ricavi del N05 */
	
	private void calcolaPercentualeRicavoPerStudio_N05()
	{
		// Like the plain share, but over ricavoTotale_N05. The five listed codes get 0, matching
		// the studies left out of that total, so the remaining shares add up to 1.
		this.listaPercentualiRicavi_N05 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG87U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") )
				this.listaPercentualiRicavi_N05[i] = 0;
			else
				this.listaPercentualiRicavi_N05[i] = (this.ricavoTotale_N05 > 0 ? getRicavo(i) / this.ricavoTotale_N05 : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi N05 "+titoloStudio+" = "+this.listaPercentualiRicavi_N05[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo per ogni studio, applicata sulla base dei ricavi del N06 */
	
	private void calcolaPercentualeRicavoPerStudio_N06()
	{
		// Like the plain share, but over ricavoTotale_N06, with the same five codes set to 0 as in
		// N05.
		this.listaPercentualiRicavi_N06 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG87U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") )
				this.listaPercentualiRicavi_N06[i] = 0;
			else
				this.listaPercentualiRicavi_N06[i] = (this.ricavoTotale_N06 > 0 ? getRicavo(i) / this.ricavoTotale_N06 : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi N06 "+titoloStudio+" = "+this.listaPercentualiRicavi_N06[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo per ogni studio, applicata sulla base dei ricavi del N08 */
	
	private void calcolaPercentualeRicavoPerStudio_N08()
	{
		// Shares over ricavoTotale_N08. The eight listed codes get 0, matching the studies that
		// calcolaRicavoTotale_N08 skips.
		this.listaPercentualiRicavi_N08 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("TK16U") ||
				codiceStudio.equalsIgnoreCase("TK19U") ||
				codiceStudio.equalsIgnoreCase("TK21U") ||
				codiceStudio.equalsIgnoreCase("SK23U") ||
				codiceStudio.equalsIgnoreCase("SK26U") ||
				codiceStudio.equalsIgnoreCase("SK28U") ||
				codiceStudio.equalsIgnoreCase("SG93U") ||
				codiceStudio.equalsIgnoreCase("SG94U") )
				this.listaPercentualiRicavi_N08[i] = 0;
			else
				this.listaPercentualiRicavi_N08[i] = (this.ricavoTotale_N08 > 0 ? getRicavo(i) / this.ricavoTotale_N08 : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi N08 "+titoloStudio+" = "+this.listaPercentualiRicavi_N08[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo per ogni studio, applicata sulla base dei ricavi del N10 */
	
	private void calcolaPercentualeRicavoPerStudio_N10()
	{
		// Shares over ricavoTotale_N10. The seventeen listed codes get 0, matching the studies
		// that calcolaRicavoTotale_N10 skips.
		this.listaPercentualiRicavi_N10 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("TK16U") ||
				codiceStudio.equalsIgnoreCase("TK19U") ||
				codiceStudio.equalsIgnoreCase("TK21U") ||
				codiceStudio.equalsIgnoreCase("SG56U") ||
				codiceStudio.equalsIgnoreCase("TG74U") ||
				codiceStudio.equalsIgnoreCase("SG73A") ||
				codiceStudio.equalsIgnoreCase("SG73B") ||
				codiceStudio.equalsIgnoreCase("TK08U") ||
				codiceStudio.equalsIgnoreCase("SK23U") ||
				codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG94U") ||
				codiceStudio.equalsIgnoreCase("SK26U") ||
				codiceStudio.equalsIgnoreCase("SK28U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") ||
				codiceStudio.equalsIgnoreCase("SG87U") )
				this.listaPercentualiRicavi_N10[i] = 0;
			else
				this.listaPercentualiRicavi_N10[i] = (this.ricavoTotale_N10 > 0 ? getRicavo(i) / this.ricavoTotale_N10 : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi N10 "+titoloStudio+" = "+this.listaPercentualiRicavi_N10[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo per ogni studio in base agli studi totali */
	
	private void calcolaPercentualeRicavoPerStudioTotale()
	{
		// Rebuilds listaPercentualiRicavi over listaStudiTotale. From this point its indices
		// follow listaStudiTotale, not listaStudi, and the common indices receive this array.
		this.listaPercentualiRicavi = new double[this.listaStudiTotale.size()];
		
		Object studio[] = null;
		
		// Calcolo il ricavo totale per tutti gli studi
		calcolaRicavoTotaleAll();
		
		for (int i = 0; i < this.listaStudiTotale.size(); i++)
		{
			this.listaPercentualiRicavi[i] = (this.ricavoTotaleAll > 0 ? getRicavoAll(i) / this.ricavoTotaleAll : 0);
			
			String titoloStudio = ((Posizione)((Object[])this.listaStudiTotale.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudiTotale.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi studi totale "+titoloStudio+" = "+this.listaPercentualiRicavi[i]);
		}
	}
	
	/** Calcola il ricavo per ogni progressivo (punto); gli studi con progressivo 99 restano separati */
	
	private Vector calcolaRicaviPerPunto()
	{
		// Groups revenue by progressivo over listaStudiTotale. Rows are sorted by progressivo as
		// an integer, then adjacent rows with the same value are summed, except 99, where each row
		// stays alone. For example, progressivi 1, 1, 2, 99, 99 with revenues 10, 20, 5, 3, 4 give
		// [1, 30], [2, 5], [99, 3], [99, 4].
		double valoreDaCalcolare;
		double valore;
		
		valoreDaCalcolare = 0;
		valore = 0;
		
		// Ordino la listaStudiTotale in base al progressivo dello studio
		Object listaOrdinata[] = new Object[this.listaStudiTotale.size()];
		this.listaStudiTotale.copyInto(listaOrdinata);
		
		Arrays.sort(listaOrdinata, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				return Integer.parseInt(((Posizione)((Object[])arg0)[2]).getChiave().getProgressivo()) - Integer.parseInt(((Posizione)((Object[])arg1)[2]).getChiave().getProgressivo());
			}
		});
		
		int i = 0;
		int j = 1;
		Vector ricaviPunti = new Vector();
		Object ricaviPunto[] = null;
		
		while (i < listaOrdinata.length)
		{
			valoreDaCalcolare = Double.valueOf(((Posizione)((Object[])listaOrdinata[i])[2]).getChiave().getProgressivo()).doubleValue();
			// Uses the Posizione overload of getRicavo, because these rows come from
			// listaStudiTotale and their indices would not match listaStudi.
			valore = getRicavo(((Posizione)((Object[])listaOrdinata[i])[2]));
			while (j < listaOrdinata.length && (valoreDaCalcolare != 99 && valoreDaCalcolare == Double.valueOf(((Posizione)((Object[])listaOrdinata[j])[2]).getChiave().getProgressivo()).doubleValue()))
			{
				valore += getRicavo(((Posizione)((Object[])listaOrdinata[j])[2]));
				// i follows j, so the outer i++ moves past the rows already merged.
				i = j;
				
				j++;
			}
			
			ricaviPunti.addElement(new double[] {valoreDaCalcolare, valore});
			
			i++;
			j = i + 1;
		}
		
		return ricaviPunti;
	}
	
	/** Calcolo il ricavo totale */
	
	private void calcolaRicavoTotale()
	{
		// Resets before summing, so repeated calls, as in correttivoF16 and calcolaCorrettivi,
		// return the current total.
		this.ricavoTotale = 0;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
			this.ricavoTotale += getRicavo(i);
		
		scriviTrace("Ricavo Totale = "+this.ricavoTotale);
	}
	
	/** Calcolo il ricavo totale F12 */
	
	private void calcolaRicavoTotale_F12()
	{
		// Adds the revenue of studies whose personnel fields sum above 0. It moves indiceStudio so
		// that getValoreCampiPersonale reads the matching field list.
		for (this.indiceStudio = 0; this.indiceStudio < this.listaStudi.size(); this.indiceStudio++) {
			if (getValoreCampiPersonale(getPosizione(this.indiceStudio)) > 0)
				this.ricavoTotale_F12 += getRicavo(this.indiceStudio);
		}
		
		scriviTrace("Ricavo Totale F12 = "+this.ricavoTotale_F12);
	}
	
	/** Calcolo il ricavo totale sulla base dei ricavi del N05 */
	
	private void calcolaRicavoTotale_N05()
	{
		// Adds the revenue of every study except the five listed codes.
		String codiceStudio;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG87U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") )
				continue;
				
			else
				this.ricavoTotale_N05 += getRicavo(i);
		}
		
		scriviTrace("Ricavo Totale N05 = "+this.ricavoTotale_N05);
	}
	
	/** Calcolo il ricavo totale sulla base dei ricavi del N06 */
	
	private void calcolaRicavoTotale_N06()
	{
		// Adds the revenue of every study except the same five codes used for N05.
		String codiceStudio;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG87U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") )
				continue;
				
			else
				this.ricavoTotale_N06 += getRicavo(i);
		}
		
		scriviTrace("Ricavo Totale N06 = "+this.ricavoTotale_N06);
	}
	
	/** Calcolo il ricavo totale sulla base dei ricavi del N08 */
	
	private void calcolaRicavoTotale_N08()
	{
		// Adds the revenue of every study except the eight listed codes.
		String codiceStudio;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("TK16U") ||
				codiceStudio.equalsIgnoreCase("TK19U") ||
				codiceStudio.equalsIgnoreCase("TK21U") ||
				codiceStudio.equalsIgnoreCase("SK23U") ||
				codiceStudio.equalsIgnoreCase("SK26U") ||
				codiceStudio.equalsIgnoreCase("SK28U") ||
				codiceStudio.equalsIgnoreCase("SG93U") ||
				codiceStudio.equalsIgnoreCase("SG94U") )
				continue;
				
			else
				this.ricavoTotale_N08 += getRicavo(i);
		}
		
		scriviTrace("Ricavo Totale N08 = "+this.ricavoTotale_N08);
	}
	
	/** Calcolo il ricavo totale sulla base dei ricavi del N10 */
	
	private void calcolaRicavoTotale_N10()
	{
		// Adds the revenue of every study except the seventeen listed codes.
		String codiceStudio;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			if (codiceStudio.equalsIgnoreCase("TK16U") ||
				codiceStudio.equalsIgnoreCase("TK19U") ||
				codiceStudio.equalsIgnoreCase("TK21U") ||
				codiceStudio.equalsIgnoreCase("SG56U") ||
				codiceStudio.equalsIgnoreCase("TG74U") ||
				codiceStudio.equalsIgnoreCase("SG73A") ||
				codiceStudio.equalsIgnoreCase("SG73B") ||
				codiceStudio.equalsIgnoreCase("TK08U") ||
				codiceStudio.equalsIgnoreCase("SK23U") ||
				codiceStudio.equalsIgnoreCase("SG53U") ||
				codiceStudio.equalsIgnoreCase("SG94U") ||
				codiceStudio.equalsIgnoreCase("SK26U") ||
				codiceStudio.equalsIgnoreCase("SK28U") ||
				codiceStudio.equalsIgnoreCase("SG41U") ||
				codiceStudio.equalsIgnoreCase("SG91U") ||
				codiceStudio.equalsIgnoreCase("SG93U") ||
				codiceStudio.equalsIgnoreCase("SG87U") )
				continue;
				
			else
				this.ricavoTotale_N10 += getRicavo(i);
		}
		
		scriviTrace("Ricavo Totale N10 = "+this.ricavoTotale_N10);
	}
	
	/** Calcolo il ricavo totale di tutti gli studi */
	
	private void calcolaRicavoTotaleAll()
	{
		// Sums getRicavoAll over every row of listaStudiTotale into ricavoTotaleAll.
		for (int i = 0; i < this.listaStudiTotale.size(); i++)
			this.ricavoTotaleAll += getRicavoAll(i);
	}
	
	/** Torna le coppie di campi contabili dei ricavi */
	
	private String[][] caricaCampiContabile()
	{
		// Pairs each study field with the N total spread onto it. The row index also selects the
		// column of listaCoefficentiContabile and of the contabile denominators.
		String campiContabile[][] = null;
		
		campiContabile = new String[][] {{"F01501", "N02501"},
										{"F02901", "N02601"},
										{"F01901", "N02701"},
										{"F01601", "N02801"}
									   };
		
		return campiContabile;
	}
	
	/** Torna le coppie di campi contabili di magazzino */
	
	private String[][] caricaCampiContabileMagazzino()
	{
		// Pairs F01201 with N02001 and F01301 with N02201; both use the single magazzino
		// coefficient of each study.
		String campiContabileMagazzino[][] = null;
		
		campiContabileMagazzino = new String[][] {{"F01201", "N02001"},
												{"F01301", "N02201"}
											};
		
		return campiContabileMagazzino;
	}
	
	/** Torna i campi D05501, N02101, D05601, N02301 di Esistenze/Rimanenze di prodotti finiti */
	
	private String[][] caricaCampiEsistenzeRimanenzeProdottiFiniti()
	{
		// Pairs used only for SG69U studies in correttivoEsistenzeInizialiEFinaliProdottiFiniti.
		String campi[][] = null;
		
		campi = new String[][] {{"D05501", "N02101"},
								{"D05601", "N02301"}
							};
		
		return campi;
	}
	
	/** Determino l'insieme di campi del personale - F12 */
	
	private String[] caricaCampiPersonale_F12()
	{
		// Picks the personnel A fields of the study at indiceStudio from the highest field between
		// A01301 and A01901 present in its field map. For example, A01601 without A01701, A01801
		// or A01901 gives A00101 to A00801. With none present, A00101 to A00401 are used.
		String campiPersonale[] = null;
		
		// La scelta dipende dal campo A piu alto presente nella posizione
		
		Posizione posizione = null;
		
		posizione = getPosizione(this.indiceStudio);
		
		if (posizione.getCampi().get("A01901") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801", "A00901", "A01001", "A01101"};
		else if (posizione.getCampi().get("A01801") != null)
		{
			if (posizione.getCampi().get("A01102") != null)
				campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801", "A00901", "A01001"};
			else
				campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801", "A00901", "A01001", "A01101"};
		}
		else if (posizione.getCampi().get("A01701") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801", "A00901", "A01001"};
		else if (posizione.getCampi().get("A01601") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801"};
		else if (posizione.getCampi().get("A01501") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701"};
		else if (posizione.getCampi().get("A01401") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601"};
		else if (posizione.getCampi().get("A01301") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601"};
		else
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401"};
		
		return campiPersonale;
	}


    /** Restituisce le coppie codice campo A / codice campo Quadro N per lo studio corrente. */
    private String[][] caricaCampiPersonaleGiornate() {
        // Returns A field / N code pairs for the study at indiceStudio, chosen by the highest
        // field between A01301 and A01901 present, with overrides for some study codes. Several N
        // codes can map to one A field; for example, N00101 and N00201 both map to A00101, so both
        // totals build up on that field.
        String[][] campi = null;
        Posizione posizione = getPosizione(indiceStudio);

        if (posizione.getCampi().get("A01901") != null) {
            // Accedo al gruppo A19
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
            {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00901", "N01001"}
            };
        } else if (posizione.getCampi().get("A01801") != null) {
            // With A01801 present, SG82U maps N01001 to A00801 instead of A00901.
            if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U")) {
                // Accedo al gruppo A18
                // scambio i codici dell'attivita'
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
                };
            } else if (posizione.getCampi().get("A01102") != null) {
                // Accedo al gruppo A18
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
                };
            } else {
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
                {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
                {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00901", "N01001"}
                };
            }
        } else if (posizione.getCampi().get("A01701") != null) {
            // Accedo al gruppo A17
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00501"}, {"A00501", "N00601"}, {"A00601", "N00701"},
            {"A00701", "N00801"}, {"A00801", "N00901"}, {"A00801", "N01001"}
            };
        } else if (posizione.getCampi().get("A01601") != null) {
            // Accedo al gruppo A16
            // Differiscono nei codici seguenti i campi con lo stesso codice dell'A18
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00701"}, {"A00501", "N00801"}, {"A00601", "N00901"}
            };
        } else if (posizione.getCampi().get("A01501") != null) {
            // Accedo al gruppo A15
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00201", "N00301"},
            {"A00301", "N00401"}, {"A00401", "N00701"}, {"A00501", "N00901"}
            };
        } else if (posizione.getCampi().get("A01401") != null) {
            // Accedo al gruppo A14
            // Differiscono nei codici seguenti i campi con lo stesso codice dell'A18
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
            {"A00301", "N00801"}, {"A00401", "N00901"}, {"A00401", "N01001"}
            };
        } else if (posizione.getCampi().get("A01301") != null) {
            // These four codes map N00701 to N00901 differently and have no N01001 row.
            if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG56U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TG74U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TK08U") ||
                    posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73B")) {
                // Accedo al gruppo A13
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
                {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00301", "N00701"},
                {"A00201", "N00801"}, {"A00301", "N00901"}
                };
            } else {
                // Accedo al gruppo A13
                campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
                {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
                {"A00301", "N00801"}, {"A00401", "N00901"}, {"A00401", "N01001"}
                };
            }
        } else if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73A")) {
            // Accedo al gruppo A11
            // Supposto lo stesso del gruppo A13
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00301", "N00701"},
            {"A00201", "N00801"}, {"A00301", "N00901"}
            };
        } else {
            // Accedo al gruppo A08
            campi = new String[][]{{"A00101", "N00101"}, {"A00101", "N00201"}, {"A00101", "N00301"},
            {"A00101", "N00401"}, {"A00101", "N00501"}, {"A00101", "N00601"}, {"A00201", "N00701"},
            {"A00201", "N00901"}
            };
        }

        return campi;
    }


    /** Restituisce, per ogni studio, le coppie codice campo A / codice campo Quadro N. */
    private Vector caricaCampiPersonaleNumero() {
        // Builds one mapping per study of listaStudi, in listaStudi order. Every mapping has 9
        // rows in the same N order, N01101 to N01901, which lets
        // correttivoRibaltamentoPersonaleNumero use row i for the same N code in every study.
        Object[][] campi = null;
        Posizione posizione;
        Vector lista = new Vector();

        for (int i = 0; i < listaStudi.size(); i++) {
            posizione = getPosizione(i);

            if (posizione.getCampi().get("A01901") != null) {
                campi = new String[][]{{"A01001", "N01101"}, {"A01101", "N01201"}, {"A01201", "N01301"},
                {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                {"A01701", "N01801"}, {"A01801", "N01901"}
                };
            } else if (posizione.getCampi().get("A01801") != null) {
                if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U")) {
                    // scambio i codici dell'attivita'
                    campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01201", "N01301"},
                    {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                    {"A01701", "N01801"}, {"A01801", "N01901"}
                    };
                } else if (posizione.getCampi().get("A01102") != null) {
                    // Accedo al gruppo A18
                    campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01101", "N01301"},
                    {"A01201", "N01401"}, {"A01301", "N01501"}, {"A01401", "N01601"}, {"A01501", "N01701"},
                    {"A01601", "N01801"}, {"A01701", "N01901"}
                    };
                } else {
                    campi = new String[][]{{"A01001", "N01101"}, {"A01101", "N01201"}, {"A01201", "N01301"},
                    {"A01301", "N01401"}, {"A01401", "N01501"}, {"A01501", "N01601"}, {"A01601", "N01701"},
                    {"A01701", "N01801"}, {"A01801", "N01901"}
                    };
                }
            } else if (posizione.getCampi().get("A01701") != null) {
                // Accedo al gruppo A17
                campi = new String[][]{{"A00901", "N01101"}, {"A01001", "N01201"}, {"A01101", "N01301"},
                {"A01201", "N01401"}, {"A01301", "N01501"}, {"A01401", "N01601"}, {"A01501", "N01701"},
                {"A01601", "N01801"}, {"A01701", "N01901"}
                };
            } else if (posizione.getCampi().get("A01601") != null) {
                // Accedo al gruppo A16
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A17
                campi = new String[][]{{"A00701", "N01101"}, {"A00801", "N01201"}, {"A01001", "N01301"},
                {"A01101", "N01401"}, {"A01201", "N01501"}, {"A01301", "N01601"}, {"A01401", "N01701"},
                {"A01501", "N01801"}, {"A01601", "N01901"}
                };
            } else if (posizione.getCampi().get("A01501") != null) {
                // Accedo al gruppo A15
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A16
                campi = new String[][]{{"A00601", "N01101"}, {"A00701", "N01201"}, {"A00901", "N01301"},
                {"A01001", "N01401"}, {"A01101", "N01501"}, {"A01201", "N01601"}, {"A01301", "N01701"},
                {"A01401", "N01801"}, {"A01501", "N01901"}
                };
            } else if (posizione.getCampi().get("A01401") != null) {
                // Accedo al gruppo A14
                // Differiscono nei codici seguenti i campi con lo stesso codice dell'A15
                campi = new String[][]{{"A00501", "N01101"}, {"A00601", "N01201"}, {"A00701", "N01301"},
                {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                {"A01201", "N01801"}, {"A01301", "N01901"}
                };
            } else if (posizione.getCampi().get("A01301") != null) {
                // Accedo al gruppo A13
                if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG56U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TG74U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("TK08U") ||
                        posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73B")) {
                    campi = new String[][]{{"A00401", "N01101"}, {"A00501", "N01201"}, {"A00701", "N01301"},
                    {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                    {"A01201", "N01801"}, {"A01301", "N01901"}
                    };
                } else {
                    campi = new String[][]{{"A00501", "N01101"}, {"A00601", "N01201"}, {"A00701", "N01301"},
                    {"A00801", "N01401"}, {"A00901", "N01501"}, {"A01001", "N01601"}, {"A01101", "N01701"},
                    {"A01201", "N01801"}, {"A01301", "N01901"}
                    };
                }
            } else if (posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG73A")) {
                // Accedo al gruppo A11
                campi = new String[][]{{"A00401", "N01101"}, {"A00501", "N01201"}, {"A00601", "N01301"},
                {"A00701", "N01401"}, {"A00801", "N01501"}, {"A00901", "N01601"}, {"A01001", "N01701"},
                {"A01101", "N01801"}, {"A01201", "N01901"}
                };
            } else {
                // Accedo al gruppo A08
                campi = new String[][]{{"A00301", "N01101"}, {"A00401", "N01201"}, {"A00601", "N01301"},
                {"A00701", "N01401"}, {"A00801", "N01501"}, {"A00901", "N01601"}, {"A01001", "N01701"},
                {"A01101", "N01801"}, {"A01201", "N01901"}
                };
            }
            lista.addElement(campi);
        }

        return lista;
    }

    /** Carica le descrizioni dei codici dei campi */
    private void caricaDescrizioniCampiN() {
        // Creates the panel with one column per study after the three fixed ones, and fills column
        // 0 with the labels.
        datiTotali = new String[DESCRIZIONE_CAMPI_N.length][listaStudi.size() + 3];

        for (int i = 0; i < DESCRIZIONE_CAMPI_N.length; i++) {
            datiTotali[i][0] = DESCRIZIONE_CAMPI_N[i];
        }

    }

    /**
     * Replaces both maps with fresh zeroed arrays sized to listaStudi for each code. Each spread
     * step calls it, so values left by an earlier step are dropped.
     */
    private void caricaHashtablePerSpalmoResti(String[] codici) {
        spalmoResti = new Hashtable(codici.length);
        codiciResti = new Hashtable(codici.length);

        for (int i = 0; i < codici.length; i++) {
            spalmoResti.put(codici[i], new double[listaStudi.size()]);
            codiciResti.put(codici[i], new String[listaStudi.size()]);
        }
    }

    /**
     * Sets a multi-activity flag for every row of listaStudiTotale. Rows are sorted by progressivo
     * as text, so equal values end up next to each other. Each run of equal progressivi goes to
     * settaMultiattivita, which writes the flag back using the original index kept in column 0.
     */
    private void caricaListaMultiattivita() {
        listaMultiattivita = new Boolean[listaStudiTotale.size()];
        
        String[][] listaProgressiviStudi = new String[listaStudiTotale.size()][3];
        for (int i = 0; i < listaStudiTotale.size(); i++) {
            listaProgressiviStudi[i] = new String[] { String.valueOf(i),
                ((Posizione)((Object[])listaStudiTotale.elementAt(i))[2]).getChiave().getCodiceStudio(),
                ((Posizione)((Object[])listaStudiTotale.elementAt(i))[2]).getChiave().getProgressivo()};
        }
        
        final Collator collator = Collator.getInstance();
        
        Arrays.sort(listaProgressiviStudi, new Comparator() {
            public int compare(Object s1, Object s2) {
                String key1 = ((String[])s1)[2];
                String key2 = ((String[])s2)[2];

                return collator.compare(key1, key2);
            }
        });
        
        if (listaProgressiviStudi.length > 0) {
            String currentCodiceContribuente = listaProgressiviStudi[0][2];
            Vector studi = new Vector();
            studi.addElement(listaProgressiviStudi[0]);
            for (int i = 1; i < listaStudiTotale.size(); i++) {
                if (!listaProgressiviStudi[i][2].equals(currentCodiceContribuente)) {
                    settaMultiattivita(studi);
                    studi.clear();
                    currentCodiceContribuente = listaProgressiviStudi[i][2];
                    studi.addElement(listaProgressiviStudi[i]);
                } else {
                    studi.addElement(listaProgressiviStudi[i]);
                }
            }
            settaMultiattivita(studi);
        }
        
    }
    
    /**
     * Keeps only rows without the separate-annotation flag; when every row has it, all rows are
     * kept and listaStudi is the same Vector as listaStudiTotale. For example, flags true, false,
     * false keep rows 1 and 2, so index 0 of listaStudi is index 1 of listaStudiTotale.
     */
    private void caricaStudiIndivisi() {
        listaStudi = new Vector();

        if (tuttiDistinti()) {
            listaStudi = listaStudiTotale;
        } else {
            for (int i = 0; i < listaStudiTotale.size(); i++) {
                if (!getQuadro_M_AnnotazioneDistinta(i)) {
                    listaStudi.addElement(listaStudiTotale.elementAt(i));
                }
            }
        }

    }

    /** Costruisce i titoli delle colonne del trace. */
    public String[] caricaTitoliColonne() {
        // Titles that match the datiTotali columns: three fixed headers, then code (progressivo)
        // for each study of listaStudi.
        String[] titoli = new String[listaStudi.size() + 3];
        titoli[0] = "Campo Quadro N";
        titoli[1] = "Valore";
        titoli[2] = "Dopo Neutralizzazione Aggi";
        Posizione posizione;
        for (int i = 0; i < listaStudi.size(); i++) {
            posizione = getPosizione(i);
            titoli[i + 3] = posizione.getChiave().getCodiceStudio() + " ("
            + posizione.getChiave().getProgressivo() + ")";
        }
        return titoli;
    }


    /**
     * Writes every CAMPI_N value of modelloN into the given panel column, formatted and
     * left-padded to at least 14 characters. Column 1 is used before the split and column 2 after
     * it.
     */
    private void caricaValoriCampiN(int colonna) {
        for (int i = 0; i < CAMPI_N.length; i++) {
            String valore = String.valueOf(df.format(getValN(CAMPI_N[i])));
            while (valore.length() < 14) valore = " " + valore;
            datiTotali[i][colonna] = valore;
        }
    }


    /**
     * Each entry of restiStudiParziali is a Vector of [AlvirexModel field, Integer original index,
     * Double remainder]. One pass runs per whole unit of |differenze|, with any fraction dropped:
     * -2.0 gives two passes and 1.7 gives one. Each pass moves one field by a single unit. On zero
     * differenze the result is empty and nothing is touched. With one or more passes the list must
     * not be empty, because element 0 seeds every search.
     */
    private int[] correggeDifferenze(Vector restiStudiParziali, double differenze) {
        int k = 0;
        AlvirexModel campo = null;
        double resto = 0;
        // The cast drops any fraction, so 1.7 gives a single pass.
        int numeroDifferenze = new Double(Math.abs(differenze)).intValue();
        int indiciOriginaliCampiCorretti[] = new int[numeroDifferenze];
        int posizioneInSequenza = 0;

        for (int i = 0; i < numeroDifferenze; i++) {
            // Viene ricercato il resto piu' piccolo se le differenze sono negative
            // oppure il resto piu' grande se le differenze sono positive.
            posizioneInSequenza = 0;
            // Each pass starts again from element 0 and scans the rest with a strict comparison,
            // so ties go to the earlier entry.
            campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(0);
            resto = ((Double)((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(2)).doubleValue();
            indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).elementAt(1)).intValue();
            // A surplus is taken from the entry with the smallest remainder, the one rounded up
            // the most. For example, remainders -0.5 and -0.2 pick the first.
            if (differenze < 0) {
                for (k = 1; k < restiStudiParziali.size(); k++) {
                    if (((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue() < resto) {
                        resto = ((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue();
                        campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(k)).elementAt(0);
                        indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(k)).elementAt(1)).intValue();
                        posizioneInSequenza = k;
                    }
                }
                // The value is parsed, moved by one and written back as a whole number. A format
                // error is only printed, and the index is still returned.
                try {
                    campo.setValue(String.valueOf((new Double(Double.parseDouble(campo.getValue()) - 1)).longValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // serve per andare a cercare gli altri resti da modificare
                if (numeroDifferenze > 1) {
                    ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).setElementAt(new Double(9), 2);
                }
            } else {
                // A shortfall goes to the entry with the largest remainder, the one rounded down
                // the most.
                for (k = 1; k < restiStudiParziali.size(); k++) {
                    if (((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue() > resto) {
                        resto = ((Double)((Vector)restiStudiParziali.elementAt(k)).elementAt(2)).doubleValue();
                        campo = (AlvirexModel)((Vector)restiStudiParziali.elementAt(k)).elementAt(0);
                        indiciOriginaliCampiCorretti[i] = ((Integer) ((Vector)restiStudiParziali.elementAt(k)).elementAt(1)).intValue();
                        posizioneInSequenza = k;
                    }
                }
                try {
                    campo.setValue(String.valueOf((new Double(Double.parseDouble(campo.getValue()) + 1)).longValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // serve per andare a cercare gli altri resti da modificare
                if (numeroDifferenze > 1) {
                    ((Vector)restiStudiParziali.elementAt(posizioneInSequenza)).setElementAt(new Double(0), 2);
                }
            }
        }
        return indiciOriginaliCampiCorretti;
    }


    /**
     * For each code in codici, compares the rounded per-study increments with the N total and
     * closes the gap one unit at a time. A study is picked by increment - round(increment): the
     * largest when units are missing, the smallest when there are too many, and its array entry is
     * then zeroed. For example, N02901 = 10 over three equal shares gives 3.33 each, a rounded sum
     * of 9 and a gap of 1; ties keep index 0, so its F00201 rises by 1.
     */
    private void correggeValoriCampiSpalmati() {
        scriviTrace("");
        scriviTrace("Inizio correggeValoriCampiSpalmati");

        String resto = null;
        double sommaRestiSpalmatiArrotondati = 0;
        double restoMigliore = 0;
        int indiceRestoMigliore = 0;

        for (int iCodici = 0; iCodici < codici.length; iCodici++) {
            sommaRestiSpalmatiArrotondati = 0;

            String codiceCampo = codici[iCodici];
            double[] restiSpalmati = ((double[])spalmoResti.get(codiceCampo));

            //
            // inizio correzione arrotondamenti fatti con lo spalmo dei resti
            //
            // controllo il valore del codice e inizio a sistemare arrotondamenti campo
            double totaleRestiSpalmati = 0;
            for (int i = 0; i < restiSpalmati.length; i++) {
                totaleRestiSpalmati = totaleRestiSpalmati + restiSpalmati[i];
            }

            // Controllo che ci siano resti da ripartire.
            if (totaleRestiSpalmati != 0) {
                // calcolo quale somma dovrebbe risultare con i resti dopo l'arrotondamento
                for (int i = 0; i < restiSpalmati.length; i++) {
                    sommaRestiSpalmatiArrotondati = sommaRestiSpalmatiArrotondati + Math.round(restiSpalmati[i]);
                }
    
                // controllo se la somma degli arrotondamenti e' uguale al valore campo
                // altrimenti correggo di un'unita' i resti arrotondati
                if (getValN(codiceCampo) != sommaRestiSpalmatiArrotondati) {
                    // The target is the current N value, which
                    // correttivoRibaltamentoCostoDelVenduto may have reduced to its residue.
                    double differenza = getValN(codiceCampo) - sommaRestiSpalmatiArrotondati;
                    // Se differenza > 0 cerco i resti maggiori.
                    for (int i = 0; i < Math.abs(differenza); i++) {
                        if (differenza > 0) {
                            // Subtracting 0.5 shifts every candidate by the same amount, so the
                            // choice depends only on increment - round(increment).
                            restoMigliore = restiSpalmati[0] - Math.round(restiSpalmati[0]) - 0.5;
                            indiceRestoMigliore = 0;
                            for (int iResti = 1; iResti < restiSpalmati.length; iResti++) {
                                double resto2 = restiSpalmati[iResti] - Math.round(restiSpalmati[iResti]) - 0.5;
                                if (resto2 > restoMigliore) {
                                    restoMigliore = resto2;
                                    indiceRestoMigliore = iResti;
                                }
                            }

                            resto = ((String[])codiciResti.get(codiceCampo))[indiceRestoMigliore];
        
                            //costruisco la descrizione dellutilizzo del resto camb 0 in 1
                            indiceStudio = indiceRestoMigliore;
                            // indiceStudio moves to the chosen study because getVal and setVal
                            // below act on it. The chosen field then gains one unit, logged under
                            // the N code.
                            scriviTrace(codiceCampo + " - " + resto + " studio " + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getProgressivo() + ")" + " da " + getVal(resto) + " a " + (getVal(resto) + 1));
        
                            setVal(resto, getVal(resto) + 1, codiceCampo);
                            // settare il resto corretto a 0 nellarray
                            restiSpalmati[indiceRestoMigliore] = 0;
                        } else if (differenza < 0) {
                            // se ho dei resti negativi cerco quello piu' piccolo da abbassare
                            restoMigliore = restiSpalmati[0] - Math.round(restiSpalmati[0]) - 0.5;
                            indiceRestoMigliore = 0;
                            for (int iResti = 1; iResti < restiSpalmati.length; iResti++) {
                                double resto2 = restiSpalmati[iResti] - Math.round(restiSpalmati[iResti]) - 0.5;
                                if (resto2 < restoMigliore) {
                                    restoMigliore = resto2;
                                    indiceRestoMigliore = iResti;
                                }
                            }
                            
                            resto = ((String[])codiciResti.get(codiceCampo))[indiceRestoMigliore];
        
                            //costruisco la descrizione dellutilizzo del resto 1 in 0
                            indiceStudio = indiceRestoMigliore;
                            scriviTrace(codiceCampo + " - " + resto + " studio " + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])listaStudi.elementAt(indiceRestoMigliore))[2]).getChiave().getProgressivo() + ")" + " da " + (int)getVal(resto) + " a " + (int)(getVal(resto) - 1));
        
                            setVal(resto, getVal(resto) - 1, codiceCampo);
        
                            // settare il resto corretto a 0 nellarray
                            restiSpalmati[indiceRestoMigliore] = 0;
                        }
                    }
                } else {
                    scriviTrace("Resti campo " + codiceCampo + " gia' ripartiti.");
                }
            } else {
                // Zero increments with a nonzero N value mean no study received any of it; the
                // trace names these three codes in that case.
                if ((codiceCampo == "N00801" && getValN("N00801") != 0) ||
                    (codiceCampo == "N01001" && getValN("N01001") != 0) ||
                    (codiceCampo == "N02701" && getValN("N02701") != 0))
                    scriviTrace("Il campo " + codiceCampo + " non puo' essere ripartito.");
                else
                    scriviTrace("Resti campo " + codiceCampo + " a zero.");
            }
            
        }

        scriviTrace("Fine correggeValoriCampiSpalmati");
    }

    
    /**
     * Back-solves purchases so that each study's cost of goods sold equals CV: F01401 = CV +
     * F01301 - F01201, minus F01501 for CVPROD studies, the reverse of how CV was built. For
     * example, CV 500, F01301 100 and F01201 80 give F01401 = 520. The N02401 increments are then
     * reconciled.
     */
    private void correttivoAcquisti() {
        double valore;
        
        for (indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
            Posizione posizione = getPosizione(indiceStudio);
            scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
            
            valore = 0;
            valore = CV[indiceStudio] + getVal("F01301") - getVal("F01201");
            if (listaCvCvProd[indiceStudio].trim().equalsIgnoreCase("CVPROD")) {
                valore = valore - getVal("F01501");
            }
            scriviTrace("F01401 = " + (int)getVal("F01401") + " + " + ((int)Math.round(valore) - (int)getVal("F01401")) + " = " + (int)Math.round(valore));
            // Logs the change under N02401 in the panel and stores the rounded value.
            setVal("F01401", valore, "N02401");
        }
        
        // codici still holds only N02401 here, as set by the caller.
        correggeValoriCampiSpalmati();
    }


	/**
	 * Il residuo NON va spalmato.
	 * La correzione riguarda solo gli studi SG69U.
	 */
	private void correttivoEsistenzeInizialiEFinaliProdottiFiniti(){
		// Reads the study code from column 3 of the row rather than from the Posizione. Increments
		// are not recorded in spalmoResti and no reconciliation follows, so the rounded shares
		// need not add up to the N totals.
		try{
			if(getValN("N02101")!=0 || getValN("N02301")!=0){

				codici = new String[]{"N02101","N02301"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiEsistenzeRimanenzeProdottiFiniti();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					if(((String)(((Object[])listaStudi.elementAt(indiceStudio))[3])).equalsIgnoreCase("SG69U")){
						p = getPosizione(indiceStudio);
						scriviTrace("");
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						for(int i=0;i<campi.length;i++){
							cod = campi[i][0];
							codN = campi[i][1];
							scriviTrace(codN+" = "+(int)getValN(codN));
							// The new value is the old value plus the N total times the revenue
							// share; for example, 0 + 1000 * 0.25 = 250.
							val = getVal(cod) + getValN(codN) * listaPercentualiRicavi[indiceStudio];
							scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+Math.round(val));
							setVal(cod,val,codN);
						}
					}
				}
			} else {
				scriviTrace("I campi N02101 e N02301 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Il resto va spalmato.
	 */
	private void correttivoF16(){
		// Spreads N02901 and N02902 onto F00201 and F00202 by plain revenue share and records the
		// increments for the reconciliation. When both totals are zero, each study's two fields
		// are rewritten unchanged so the panel shows a zero change.
		try{
			if(getValN("N02901")!=0 || getValN("N02902")!=0){

				scriviTrace("INIZIO - Calcola ricavo totale e percentuale ricavi per studio per spalmo F16");
				this.calcolaRicavoTotale();
				this.calcolaPercentualeRicavoPerStudio();
				scriviTrace("FINE - Calcola ricavo totale e percentuale ricavi per studio per spalmo F16");

				codici = new String[]{"N02901","N02902"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[] campi = new String[]{"F00201","F00202"};
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);
					for(int i=0;i<campi.length;i++){
						cod = campi[i];
						codN = codici[i];
						scriviTrace(codN+" = "+(int)getValN(codN));
						// For example, N02901 = 1000 and a share of 0.3 add 300 to F00201. A
						// negative increment is stored as 0 in spalmoResti.
						val = getVal(cod) + getValN(codN) * listaPercentualiRicavi[indiceStudio];
						((double[])spalmoResti.get(codN))[indiceStudio] = (val - getVal(cod)) > 0 ? (val - getVal(cod)) : 0;
						((String[])codiciResti.get(codN))[indiceStudio] = cod;
						scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+Math.round(val));
						setVal(cod,val,codN);
					}
				}
				// Rounding is reconciled against N02901 and N02902 before the caller recomputes
				// the totals.
				correggeValoriCampiSpalmati();
			} else {
				scriviTrace("I campi N02901 e N02902 sono uguali a 0.");
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F00201",getVal("F00201"),"N02901");
					setVal("F00202",getVal("F00202"),"N02902");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The multiplicative factor depends on the correction coefficient.
	 */
	private void correttivoRibaltamentoContabile(){
		// Spreads N02501 to N02801 onto F01501, F02901, F01901 and F01601 by revenue share times
		// each field's coefficient. F01901 uses the F12 shares and denominator; when that
		// denominator is not positive, the field keeps its value and its increment stays 0. When
		// all four totals are zero, the fields are rewritten unchanged through
		// azzeraPannelloDistribuzioneQuadroN.
		try{
			if(getValN("N02501")!=0 || getValN("N02601")!=0 || getValN("N02701")!=0 || getValN("N02801")!=0){

				codici = new String[]{"N02501","N02601","N02701","N02801"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiContabile();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);
					for(int i=0;i<campi.length;i++){
						cod = campi[i][0];
						codN = campi[i][1];
						scriviTrace("");
						scriviTrace(codN+" = "+(int)getValN(codN));
						scriviTrace("Coefficiente = "+listaCoefficentiContabile[indiceStudio][i]);

						double val1 = 0D;
						if(cod.trim().equalsIgnoreCase("F01901")){// se il campo da correggere e' il F01901
							// The denominator is the sum over studies of the F12 share times this
							// field's coefficient column.
							double denominatore_F12 = this.getDenominatoreContabile_F12(i);
							if(denominatore_F12>0){
								val1 = calcolaCorrettivo(getVal(cod), getValN(codN), listaPercentualiRicavi_F12[indiceStudio], listaCoefficentiContabile[indiceStudio][i], denominatore_F12);
								((double[])spalmoResti.get(codN))[indiceStudio] = (val1 - getVal(cod)) > 0 ? (val1 - getVal(cod)) : 0;
								((String[])codiciResti.get(codN))[indiceStudio] = cod;
								scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi_F12[indiceStudio]*listaCoefficentiContabile[indiceStudio][i]/denominatore_F12));
								scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
								setVal(cod,val1,codN);
							} else {
								scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
							}
						} else {
							// The denominator uses the plain shares and is the same for every
							// study; for example, shares 0.6 and 0.4 with coefficients 1 and 2
							// give 1.4.
							double denominatore = this.getDenominatoreContabile(i);
							val1 = calcolaCorrettivo(getVal(cod), getValN(codN), listaPercentualiRicavi[indiceStudio], listaCoefficentiContabile[indiceStudio][i], denominatore);
							((double[])spalmoResti.get(codN))[indiceStudio] = (val1 - getVal(cod)) > 0 ? (val1 - getVal(cod)) : 0;
							((String[])codiciResti.get(codN))[indiceStudio] = cod;
							scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiContabile[indiceStudio][i]/denominatore));
							scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val1)-getVal(cod))+" = "+Math.round(val1));
							setVal(cod,val1,codN);
						}
					}
				}
				correggeValoriCampiSpalmati();
			} else {
				codici = new String[]{"N02501","N02601","N02701","N02801"};

				String[][] campi = caricaCampiContabile();
				azzeraPannelloDistribuzioneQuadroN(codici, campi);
				scriviTrace("I campi da N02501 a N02801 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Ribalta N02001 e N02201 sui campi di magazzino in base a percentuale ricavi e coefficiente; il resto va spalmato.
	 */
	private void correttivoRibaltamentoContabileMagazzino(){
		// Both stock fields use one coefficient per study, so the multiplicative factor traced
		// once applies to both. When both totals are zero, the fields are rewritten unchanged.
		try{
			if(getValN("N02001")!=0 || getValN("N02201")!=0){

				codici = new String[]{"N02001","N02201"};
				caricaHashtablePerSpalmoResti(codici);

				Posizione p;
				double val;
				String cod = "";
				String codN = "";
				double somma = 0D;

				String[][] campi = caricaCampiContabileMagazzino();
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					p = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
					scriviTrace("Coefficiente = "+listaCoefficentiContabileMagazzino[indiceStudio]);
					scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);

					// Recomputed for each study, although its value does not depend on the study.
					double denominatore = this.getDenominatore(listaPercentualiRicavi , listaCoefficentiContabileMagazzino);
					scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiContabileMagazzino[indiceStudio]/denominatore));

					for(int i=0;i<campi.length;i++){

						cod = campi[i][0];
						codN = campi[i][1];

						val = this.calcolaCorrettivo(this.getVal(cod), this.getValN(codN), listaPercentualiRicavi[indiceStudio], listaCoefficentiContabileMagazzino[indiceStudio], denominatore);
						((double[])spalmoResti.get(codN))[indiceStudio] = (val - getVal(cod)) > 0 ? (val - getVal(cod)) : 0;
						((String[])codiciResti.get(codN))[indiceStudio] = cod;

						scriviTrace(codN+" = "+(int)getValN(codN));
						scriviTrace(cod+" = "+(int)getVal(cod)+" + "+(int)(Math.round(val)-getVal(cod))+" = "+(int)Math.round(val));

						setVal(cod,val,codN);
					}
				}
				correggeValoriCampiSpalmati();
			} else {
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F01201",getVal("F01201"),"N02001");
					setVal("F01301",getVal("F01301"),"N02201");
				}
				scriviTrace("I campi N02001 e N02201 sono uguali a 0.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * N02401 copre prima i CV negativi; l'eventuale residuo viene poi ribaltato sul costo del venduto degli studi.
	 */
	private void correttivoRibaltamentoCostoDelVenduto(){
		// Runs only for a positive N02401. The first pass builds each CV and lets the remaining
		// N02401 cancel negative CVs in listaStudi order. For example, N02401 100 with CVs -30 and
		// -90 gives CV 0 and residue 70, then CV -20 and residue 0. The residue is stored back,
		// spread over the CVs by share times coefficient, and correttivoAcquisti then writes the
		// new CVs into F01401.
		try{
			if(getValN("N02401")>0){

				codici = new String[]{"N02401"};
				caricaHashtablePerSpalmoResti(codici);

				CV = new double[listaStudi.size()];
				double val;
				double resto = getValN("N02401");

				Posizione p;
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){// calcolo il CV
					CV[indiceStudio] = getVal("F01201")+getVal("F01401")-getVal("F01301");
					if(listaCvCvProd[indiceStudio].trim().equalsIgnoreCase("CVPROD")){
						CV[indiceStudio] += getVal("F01501");// aggiungo l'F01501
						p = getPosizione(indiceStudio);
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						scriviTrace("Aggiunto F01501 (CVPROD) = "+getVal("F01501"));
					}
					if(resto>0){// se resto e' 0 non entro
						val = CV[indiceStudio];
						if(val<0 && resto>0){
							p = getPosizione(indiceStudio);
							scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
							scriviTrace("--------------------");
							scriviTrace("CV = "+(int)val);
							scriviTrace("--------------------");
							// When the negative CV is larger than the residue, the residue is used
							// up; otherwise the CV is raised to 0 and the residue shrinks by its
							// size.
							if((val*-1)>resto){
								scriviTrace("N02401 = "+(int)resto+" - "+(int)resto+" = "+0);
								CV[indiceStudio] = val + resto;
								resto = 0;
							} else {
								scriviTrace("N02401 = "+resto+val+" = "+((int)resto+val));
								CV[indiceStudio] = 0;
								resto += val;
							}
						}
					}
				}
				// From here on, later steps, the reconciliation included, see only this residue as
				// the N02401 total.
				setValN("N02401",resto);// residuo non coperto dai CV negativi
				double denominatore = 0D;
				double val1 = 0D;
				if(getValN("N02401")>0){
					for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
						val = CV[indiceStudio];

						p = getPosizione(indiceStudio);
						scriviTrace("");
						scriviTrace(p.getChiave().getCodiceStudio()+" ("+p.getChiave().getProgressivo()+")");
						scriviTrace("Coefficiente = "+listaCoefficentiCostoDelVenduto[indiceStudio]);
						scriviTrace("Percentuale ricavi = "+listaPercentualiRicavi[indiceStudio]);

						denominatore = this.getDenominatore(listaPercentualiRicavi , listaCoefficentiCostoDelVenduto);
						scriviTrace("Fattore moltiplicativo = " + (listaPercentualiRicavi[indiceStudio]*listaCoefficentiCostoDelVenduto[indiceStudio]/denominatore));
						val1 = this.calcolaCorrettivo(CV[indiceStudio], resto, listaPercentualiRicavi[indiceStudio], listaCoefficentiCostoDelVenduto[indiceStudio], denominatore);

						((double[])spalmoResti.get("N02401"))[indiceStudio] = (val1 - val) > 0 ? (val1 - val) : 0;
						((String[])codiciResti.get("N02401"))[indiceStudio] = "F01401";

						// CV now holds the spread value that correttivoAcquisti turns into
						// purchases.
						CV[indiceStudio] = val1;// metto il nuovo CV spalmato dentro al vettore dei CV
						scriviTrace("Costo del venduto = "+(int)val+" + "+(int)Math.round(val1-val)+" = "+(int)Math.round(val1));
					}
				}
				scriviTrace("_______________________________________________________________________");
				scriviTrace("Inizio correttivoAcquisti");
				// Runs even when the residue is 0, so CVs raised in the first pass still reach
				// F01401.
				this.correttivoAcquisti();
				scriviTrace("Fine correttivoAcquisti");
				scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
			} else {
				// When N02401 is not positive, F01401 is rewritten unchanged for the panel.
				for(indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++){
					setVal("F01401",getVal("F01401"),"N02401");
				}
				scriviTrace("Il campo N02401 e' uguale a 0");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    

    
	/**
	 * Spreads N00101 to N01001 onto each study's fields as mapped by caricaCampiPersonaleGiornate,
	 * weighted by revenue share times the personnel coefficient. N00501, N00601, N00801 and N01001
	 * use their own restricted shares and denominators. When all ten totals are zero, the fields
	 * are rewritten unchanged and the method returns.
	 */
	private void correttivoRibaltamentoPersonaleGiornate() {
		try {
			if (getValN("N00101") == 0 && getValN("N00201") == 0
				&& getValN("N00301") == 0 && getValN("N00401") == 0 && getValN("N00501") == 0
				&& getValN("N00601") == 0 && getValN("N00701") == 0 && getValN("N00801") == 0
				&& getValN("N00901") == 0 && getValN("N01001") == 0) {
				// campi da N00101 a N01001 tutti a zero: i valori vengono riscritti invariati
				String campo = null;
				String campoN = null;
				// This local mapping hides the field codici, which is set below to the N codes for
				// the reconciliation.
				String[][] codici = null;
				indiceStudio = 0;
				while (indiceStudio < listaStudi.size()) {
					codici = caricaCampiPersonaleGiornate();
					for (int i = 0; i < codici.length; i++) {
						campo = codici[i][0];
						campoN = codici[i][1];
						setVal(campo, getVal(campo), campoN);
					}
					indiceStudio++;
				}
				scriviTrace("I campi da N00101 a N01001 sono uguali a 0.");
				return;
			}

			// Assigns the field, not a local array, so correggeValoriCampiSpalmati reconciles
			// these ten codes.
			codici = new String[] { "N00101", "N00201", "N00301", "N00401", "N00501", "N00601",
				"N00701", "N00801", "N00901", "N01001" };
			caricaHashtablePerSpalmoResti(codici);

			String campo = "";
			String campoN = "";
			double sommaNulla = 0;
			
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
				Posizione posizione = getPosizione(indiceStudio);

				scriviTrace("");
				scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
				scriviTrace("Coefficiente = " + listaCoefficentiPersonale[indiceStudio]);
				scriviTrace("Percentuale ricavi = " + listaPercentualiRicavi[indiceStudio]);
				scriviTrace("Percentuale ricavi N05 = " + listaPercentualiRicavi_N05[indiceStudio]);
				scriviTrace("Percentuale ricavi N06 = " + listaPercentualiRicavi_N06[indiceStudio]);
				scriviTrace("Percentuale ricavi N08 = " + listaPercentualiRicavi_N08[indiceStudio]);
				scriviTrace("Percentuale ricavi N10 = " + listaPercentualiRicavi_N10[indiceStudio]);
				String[][] codici = caricaCampiPersonaleGiornate();
				double sommaValori = 0;
				double valoreTotale=0;
				double denominatore=0;
                double percentuale=0;
                double nuovoValore = 0;
                double resto = 0;
				for (int i = 0; i < codici.length; i++) {
					campo = codici[i][0];
					campoN = codici[i][1];
					
					scriviTrace("");
					scriviTrace(campoN + " = " + (int) getValN(campoN));

					// For example, a study left out of ricavoTotale_N05 has a share of 0 for
					// N00501, so it gets nothing while the other studies split the whole total.
					if (campoN.equalsIgnoreCase("N00501")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N05,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N05[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N05 = " +
                                String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio]) / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N05 = 0");                         
                    }
					else if (campoN.equalsIgnoreCase("N00601")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N06,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N06[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N06 = " +String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio]) / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N06 = 0");
                    }
					else if (campoN.equalsIgnoreCase("N00801")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N08,listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N08[indiceStudio];
                            if (denominatore != 0)
                                scriviTrace("Fattore moltiplicativo N08 = " +String.valueOf((percentuale * 
                                        listaCoefficentiPersonale[indiceStudio]) / denominatore));
                            else
                                scriviTrace("Fattore moltiplicativo N08 = 0");
                    }
					else if (campoN.equalsIgnoreCase("N01001")) {
                        denominatore = getDenominatore(listaPercentualiRicavi_N10, listaCoefficentiPersonale);
                        percentuale = listaPercentualiRicavi_N10[indiceStudio];
                        if (denominatore != 0)
                            scriviTrace("Fattore moltiplicativo N10 = " +
                                String.valueOf((percentuale * 
                                listaCoefficentiPersonale[indiceStudio])
                                        / denominatore));
                        else
                            scriviTrace("Fattore moltiplicativo N10 = 0");
                    }
					else {
						
						// With a zero denominator, this double division yields Infinity or NaN
						// rather than an exception; calcolaCorrettivo is then skipped and the
						// field keeps its value.
						denominatore = getDenominatore(listaPercentualiRicavi, listaCoefficentiPersonale);
						percentuale = listaPercentualiRicavi[indiceStudio];
						scriviTrace("Fattore moltiplicativo = " +
								String.valueOf((percentuale * 
								listaCoefficentiPersonale[indiceStudio])
										/ denominatore));
					}

					// setVal stores the new value, so a second pair mapped to the same A field
					// builds on the first. The increment recorded under each N code is only that
					// code's part.
					nuovoValore = (denominatore != 0) ? calcolaCorrettivo(getVal( 
							campo), getValN(campoN), 
							percentuale, listaCoefficentiPersonale[indiceStudio], denominatore) : getVal(campo);
					// un resto negativo viene forzato a 0
					resto = nuovoValore - getVal(campo);
					(( double[]) (spalmoResti.get(campoN)))[indiceStudio] = ( resto > 0 ) ? resto : 0;
					(( String[]) (codiciResti.get(campoN)))[indiceStudio] = campo;
					scriviTrace(campo + " = " + (int) getVal(campo)
							+ " + "
							+ (int) (Math.round( nuovoValore)
							- getVal(campo))
							+ " = "
							+ Math.round(nuovoValore));
					setVal(campo, nuovoValore, campoN);
				}

				indiceStudio++;
            }
            
			// Reconciles all ten codes once every study has been processed.
			correggeValoriCampiSpalmati();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Spreads N01101 to N01901 as whole numbers. For each row i, every study has (int)(total *
	 * share) added to its mapped A field. spalmaResti hands out the gap left by truncation one
	 * unit at a time. For example, a total of 3 with shares 0.5 and 0.5 adds 1 to each study, and
	 * the gap of 1 goes to study 0.
	 */
	private void correttivoRibaltamentoPersonaleNumero() {
		int numCampi = 9;
		Vector codici = null;
		// Row i holds the whole-number parts given to each study for N code i. These parts, with
		// any extra units, are handed to the percentage step.
		double[][] resti=new double [numCampi][listaStudi.size()];
		double[][] restiSpalmati=new double [numCampi][listaStudi.size()];
		
		if (
			getValN( "N01101")==0 && getValN( "N01201")==0 && 
			getValN( "N01301")==0 && getValN( "N01401")==0 && 
			getValN( "N01501")==0 && getValN( "N01601")==0 && 
			getValN( "N01701")==0 && getValN( "N01801")==0 && 
			getValN( "N01901")==0) {
			// In the zero case the fields are rewritten unchanged and restiSpalmati stays all
			// zeros, so the percentage step adds nothing.
			codici=caricaCampiPersonaleNumero();
			String campo = null;
			String campoN = null;
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
					String[][] codiciTemp=((String[][]) codici.elementAt(indiceStudio));
					for (int i = 0; i < codiciTemp.length; i++) {
						campo = codiciTemp[i][0];
						campoN = codiciTemp[i][1];
						setVal(campo, getVal(campo), campoN);
				}
				indiceStudio++;
			}
			scriviTrace("I campi da N01101 a N01901 sono uguali a 0.");
		} else {
			codici=caricaCampiPersonaleNumero();
			valore= new double[numCampi][listaStudi.size()];
			for (int i = 0; i < numCampi; i++) {
				double sommaCampi = 0.0;
				double sommaValori = 0.0;
				double valoreTotale = 0.0;

                for (int indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
                    try {
                        
						// sommaCampi collects the current A values. valoreTotale is the N total
						// for row i, the same code in every study's mapping.
						sommaCampi +=  Double.valueOf(getPosizione(indiceStudio).getCampo( ((String[][]) codici.elementAt(indiceStudio))[i] [0]).getValue()).doubleValue();
						valoreTotale =  getValN(  ((String[][]) codici.elementAt(indiceStudio))[i] [1]);
										
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
					double valoreAttuale =Double.valueOf(
							getPosizione(indiceStudio).getCampo ( ( ((String[][])
							codici.elementAt(indiceStudio))[i][0]) ).getValue()).doubleValue();
					// Truncates toward zero, so the parts never add up to more than a positive
					// total.
					int decrementoNelCalcoloStudio= (int)(valoreTotale * listaPercentualiRicavi[indiceStudio]);
					resti[i][indiceStudio]=decrementoNelCalcoloStudio;
					restiSpalmati[i][indiceStudio]=decrementoNelCalcoloStudio;
					valore[i][indiceStudio] =  (double) (decrementoNelCalcoloStudio + valoreAttuale);
				}

				for (int indiceStudio = 0; indiceStudio < listaStudi.size(); indiceStudio++) {
					sommaValori = sommaValori + valore[i][indiceStudio];
				}

				scriviTrace("");
				scriviTrace( ((String[][]) codici.elementAt(0))[i][1]
						+ " " + (int) valoreTotale);

				indiceStudio=0;
				while (indiceStudio < listaStudi.size()) {
					Posizione posizione = getPosizione(indiceStudio);
					scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")"  
							+ ((String[][]) codici.elementAt(indiceStudio))[i][0]
							+ " = " + (int) valore[i][indiceStudio]);
					indiceStudio++;
				}

				// The gap equals the total minus the sum of the parts, since sommaValori also
				// includes the current values.
				if ((sommaCampi + valoreTotale) > sommaValori) {
					int resto = new Double(sommaCampi + valoreTotale - sommaValori)
							.intValue();
					scriviTrace("Resto da distribuire: " + resto);
					// spalmaResti adds its units both to valore and to resti, and returns that
					// same resti array.
					restiSpalmati=spalmaResti(resto,resti, i, valoreTotale);

				}
			}

			try {
				
				indiceStudio=0;
				while (indiceStudio < listaStudi.size()) {
					Posizione posizione = getPosizione(indiceStudio);
					scriviTrace("");
					scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
					for (int i = 0; i < numCampi; i++) {
						scriviTrace(( (String[][]) codici.elementAt(indiceStudio) )[i][1] + " - " +
								( (String[][]) codici.elementAt(indiceStudio) )[i][0] + " = " +
								(int)valore[i][indiceStudio] );

						// Writes the final values only after all nine rows are settled, logging
						// each change under its N code.
						setVal((( (String[][]) codici.elementAt(indiceStudio) )[i][0]),
								valore[i][indiceStudio],
								(( (String[][]) codici.elementAt(indiceStudio) )[i][1]));
					}
					indiceStudio++;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		scriviTrace("Fine correttivoRibaltamentoPersonaleNumero");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		scriviTrace("_______________________________________________________________________"
				);
		scriviTrace("Inizio correttivoRibaltamentoPersonalePercentuale");
		// The percentage step receives the whole-number parts for each row and study, and splits
		// the percentage totals in proportion to them.
		correttivoRibaltamentoPersonalePercentuale(restiSpalmati);
		scriviTrace("Fine correttivoRibaltamentoPersonalePercentuale");
		scriviTrace(
			"\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
	}

	/**
	 * Spreads N01302 to N01802 in proportion to the numbers each study received for N01301 to
	 * N01801. For row i, the part is (int)(percentage total / number total * resti[i + 2][study]);
	 * row i + 2 of resti is N01301 when i = 0. For example, N01302 = 100, N01301 = 4 and a study
	 * that received 3 gives 75. spalmaRestiPerc hands out the gap.
	 */
	private void correttivoRibaltamentoPersonalePercentuale(double[][] resti) {
		
		if (
		getValN( "N01302")==0 && getValN( "N01402")==0 && 
		getValN( "N01502")==0 && getValN( "N01602")==0 && 
		getValN( "N01702")==0 && getValN( "N01802")==0) {
			
			// campi da N01302 a N01802 tutti a zero: i valori vengono riscritti invariati
			String campo = null;
			String campoN = null;
            Vector codici = null;
			codici=caricaCampiPersonalePercentuale();
			indiceStudio = 0;
			while (indiceStudio < listaStudi.size()) {
					String[][] codiciTemp=((String[][]) codici.elementAt(indiceStudio));
					for (int i = 0; i < codiciTemp.length; i++) {
						campo = codiciTemp[i][0];
						campoN = codiciTemp[i][1];
						setVal(campo, getVal(campo), campoN);
					}
				 indiceStudio++;
			}
		
			scriviTrace("I campi da N01302 a N01802 sono uguali a 0.");
			return;
		}
		int numCampi=6;
		Vector codici = null;
		
		codici=caricaCampiPersonalePercentuale();
        double[][] restiSpalmati=new double [numCampi][listaStudi.size()];
		valore=new double[numCampi][listaStudi.size()];
		
		
		for (int i = 0; i < numCampi; i++) {
            double sommaValori=0;
            double sommaCampi=0;
            double valoreTotale=0; 
			double percentuale=0;
							
			for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
				try {
						sommaCampi +=  Double.valueOf(getPosizione(indiceStudio).getCampo( ((String[][]) codici.elementAt(indiceStudio))[i][0]).getValue()).doubleValue();
						valoreTotale=getValN(((String[][]) codici.elementAt(indiceStudio))[i][1]);
						// valore del campo corrispondente con suffisso "1"
						percentuale=(getValN (((String[][]) codici.elementAt(indiceStudio))[i][1].substring(0,5)
											+"1"));
										
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				double valoreAttuale = Double.valueOf(getPosizione(indiceStudio).
						getCampo( ( ((String[][]) 
						codici.elementAt(indiceStudio))[i][0])) .getValue()).
						doubleValue();
                        
				// The number total is read from the code ending in 1 that matches the percentage
				// code. Truncation keeps the sum of the parts at or below the percentage total.
				int decrementoNelCalcoloStudio= (int) 
						(valoreTotale / percentuale * 
						resti[i+2][indiceStudio]);
                        
				restiSpalmati[i][indiceStudio]=decrementoNelCalcoloStudio;
				valore[i][indiceStudio] =  (decrementoNelCalcoloStudio + valoreAttuale);
	}
							
				
	for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
		sommaValori= sommaValori + valore[i][indiceStudio];
	}
				
				
	scriviTrace("");
	scriviTrace(((String[][]) codici.elementAt(0))[i][1]+" "+(int) valoreTotale);
	indiceStudio=0;
while (indiceStudio<listaStudi.size()) {
	Posizione posizione = getPosizione(indiceStudio);
	scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")"  
												+((String[][]) codici.elementAt(indiceStudio))[i][0]+" = "+
												(int) valore[i][indiceStudio]);
	indiceStudio++;
}

			// A positive gap is split one unit at a time. Unlike the number step, the array of
			// parts passed in is not changed.
			if ((sommaCampi + valoreTotale)>sommaValori) {
				int resto=new Double (sommaCampi + valoreTotale-sommaValori).intValue();
				scriviTrace("Resto da distribuire: "+resto);
				spalmaRestiPerc(resto,restiSpalmati, i,valoreTotale);
							}
		}
		try {
				
			indiceStudio=0;
			while (indiceStudio<listaStudi.size()) {
				Posizione posizione = getPosizione(indiceStudio);
				scriviTrace("");
				scriviTrace(posizione.getChiave().getCodiceStudio() + " (" + posizione.getChiave().getProgressivo() + ")");
				for (int i=0;i<numCampi;i++) {
					scriviTrace(((String[][]) codici.elementAt(indiceStudio))[i][1]+" - "+
											((String[][]) codici.elementAt(indiceStudio))[i][0]+" = "+(int)
											valore[i][indiceStudio]);
					setVal(
										(((String[][]) codici.elementAt(indiceStudio))[i][0]),
										valore[i][indiceStudio],
										(((String[][]) codici.elementAt(indiceStudio))[i][1]));
				}
				indiceStudio+=1;
			}
		} catch (Exception e){
				e.printStackTrace();
		}
	}
	
	/**
	 * Fills the panel labels and puts the starting modelloN values in column 1.
	 */
	private void creaVettorePerPannelloSpalmi() {

		caricaDescrizioniCampiN();
		caricaValoriCampiN(1);

	}

    /**
     * funzione che restituisce l'aliquota media
     */
	public double getAliquotaMedia () {
		
		// NaN until calcola has run.
		return this.aliquotaMedia;
	
	}
    /**
     * funzione che restituisce l'aliquota media formattata
     */
	public String getAliquotaMediaFormattata () {
		// Four-character form built by trasformaAliquotaMediaComeSpecifica.
		return trasformaAliquotaMediaComeSpecifica(this.aliquotaMedia);
	}	
	

	/**
     * funzione che restituisce un Vector contenente i calcoli totali
     */     
	public Vector getCalcoliTotale() {
		return listaCalcoliTotale;
	}

	/**
	 * Returns the panel array itself, so later changes are visible to the caller.
	 */
	public String[][] getDatiTotali() {
		return datiTotali;
	}
	
	/**
	 * Sum over listaStudi of share times coefficient, the common denominator used by
	 * calcolaCorrettivo. For example, shares 0.6 and 0.4 with coefficients 1 and 2 give 1.4. Both
	 * arrays need at least listaStudi.size() entries.
	 */
	private double getDenominatore(double[] percentuali,double[] coefficienti) {
        
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += percentuali[indiceStudio] * coefficienti[indiceStudio];
		}
		return denominatore;
	}
	/**
	 * Same sum, using column riga of the contabile coefficients.
	 */
	private double getDenominatoreContabile(int riga) {
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += listaPercentualiRicavi[indiceStudio] 
							* listaCoefficentiContabile[indiceStudio][riga];
		}
		return denominatore;
	}
	/**
	 * Same sum with the F12 shares; only F01901 uses it.
	 */
	private double getDenominatoreContabile_F12(int riga) {
		double denominatore=0;
		for (int indiceStudio=0;indiceStudio<listaStudi.size();indiceStudio++) {
			denominatore += listaPercentualiRicavi_F12[indiceStudio] 
							* listaCoefficentiContabile[indiceStudio][riga];
		}
		return denominatore;
	}

	/**
	 * Reads a field from row numeMyProg of listaStudiTotale as a double. Currency fields with
	 * flagEuro false are multiplied by 1.93627, while numeric, list and button models are read
	 * directly. A missing field or any other type prints the code and throws a new Exception that
	 * does not carry the original cause.
	 */
	protected double getDoubleValue(String sCodice, int numeMyProg)
			throws Exception {
        try {
    	AlvirexModel campo;
        campo = getPosizioneAll(numeMyProg).getCampo(sCodice);
		if (campo == null)
			throw new Exception();
		if (campo instanceof ValutaNumericModel) {
            if (((ValutaNumericModel) campo).flagEuro == false)
                return ((ValutaNumericModel) campo).doubleValue()
								* 1.93627;
            else
                return ((ValutaNumericModel) campo).doubleValue();
		}
		else if (campo instanceof NumericModel)
			return ((NumericModel) campo).doubleValue();
		else if (campo instanceof ListModel)
			return ((ListModel) campo).doubleValue();
		else if (campo instanceof ButtonModel)
			return ((ButtonModel) campo).doubleValue();
		else
			throw new Exception();
        } catch (Exception e){
            System.out.println("Codice in errore passato: "+ sCodice);
            throw new Exception();
        }
	}
	
	public EsitoAS getEsitoAS() {
		return esitoAS;
	}

	/**
	 * Set by run: true when the declared total is at least the estimate and not all three totals
	 * are zero.
	 */
	public boolean getFlagCongruita() {
		return this.flagCongruo;
	}

	/**
	 * Null until calcola runs, or when no common index qualified.
	 */
	public IndiceAS[] getIndici() {
		return indiciAS;
	}

	/**
	 * NaN before calcola; afterwards, the VAT on the minimum-revenue gap, floored at 0.
	 */
	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}
	
	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}	

	
	/** Torna un array di double in cui: arr[i][0] = punto x, arr[i][1] = ricavoComples,
	  * arr[i][2] = boolean prevalencyOfUSM13U  */
	public static double[][] getMarginali(Object[][] ricavoComplessivo){
		// Static: keeps rows that are minor at their point. Input rows are [Double point, Double
		// revenue, String code] and are sorted in place by point. A row is kept if it is not
		// RICAG, its point is not 99, and either its revenue is at most 20% of its point's total
		// or it is not SM13U and its point has a prevailing SM13U. For example, point 1 with SM13U
		// 900 and SG68U 100 keeps SG68U (10%) with flag 1. Returns null when no row is kept.
		ricaviTotaliPerPuntoMinori20Percento =  null;
		Arrays.sort(ricavoComplessivo,new Comparator(){
			/** Ordinamento in ordine crescente per punto (che e' dato dal primo elemento
			  * del vettore interno) */
			  public int compare(Object o1,Object o2){
			double parteDecimaleDf = ((Double)((Object[])o1)[0]).doubleValue()-(((Double)((Object[])o2)[0]).doubleValue());
			return (int)parteDecimaleDf;
			} //fine metodo compara del interfaccia comparator
		   }); // fine nuovo oggetto interfaccia .... e fine chiamata metodo Arrays.sort
		
		Vector aux = new Vector();	
		double puntoAux = 0;
		double ricavo = 0;
		// Builds [point, total revenue] for each point; rows at 99 are not merged with each other.
		for(int i=0;i<ricavoComplessivo.length;i++){
			puntoAux = ((Double)ricavoComplessivo[i][0]).doubleValue();
			ricavo = ((Double)ricavoComplessivo[i][1]).doubleValue();
			int j=i+1;
			if(j<ricavoComplessivo.length){
				while((puntoAux == ((Double)ricavoComplessivo[j][0]).doubleValue())&&(puntoAux != 99)){
					ricavo = ricavo + ((Double)ricavoComplessivo[j][1]).doubleValue();
					j++;
					if(j==ricavoComplessivo.length) break;
				}//fine while
				i=j-1;
			}//fine if j<matrice.length
			aux.addElement(new double[]{puntoAux, ricavo});
		}
		
		Vector arrRit = new Vector();
		int count = 0;
		double prevalent = 0;
		HashSet punti = getPuntiConSM13UPrevalente(ricavoComplessivo);
		for(int i = 0; i<aux.size(); i++){
			for(int j = 0; j<ricavoComplessivo.length; j++){
				// The percentage uses the point total from aux, and SM13U rows can only pass
				// through the 20% test.
				if(!(((String)ricavoComplessivo[j][2]).equalsIgnoreCase("RICAG")) && (((Double)ricavoComplessivo[j][0]).doubleValue() != 99) && (((double[])aux.elementAt(i))[0] == ((Double)ricavoComplessivo[j][0]).doubleValue()) && ((((Double)ricavoComplessivo[j][1]/(((double[])aux.elementAt(i))[1]))*100 <= 20) || (!(((String)ricavoComplessivo[j][2]).equalsIgnoreCase("SM13U")) && (punti.contains(((Double)ricavoComplessivo[j][0]))))) ){
					double punto = ((double[])aux.elementAt(i))[0];
					double ricavoU = ((Double)ricavoComplessivo[j][1]).doubleValue();
					prevalent = 0;
					if(punti.contains(((Double)ricavoComplessivo[j][0]))){
						prevalent = 1;
					}
					arrRit.addElement(new double[]{punto, ricavoU, prevalent});
					count++;
				} 
			}			
		}
	
		if(count>0){	
			double[][] arr = new double[count][3];
			for(int i=0;i<count;i++){
				arr[i][0] = ((double[])arrRit.elementAt(i))[0];
				arr[i][1] = ((double[])arrRit.elementAt(i))[1];
				arr[i][2] = ((double[])arrRit.elementAt(i))[2];		
			}//ora 'arr' in cui si memorizzano i punti x e le relative y minori del 20 percento
			//ma mantenendo i punti ripetuti se ci fossero.............
			
			ricaviTotaliPerPuntoMinori20Percento = new Vector();
			// The static Vector starts with a [0, 0] entry at position 0, replaced when only one
			// row was kept. A later row with a new point appends an entry, and a row that repeats
			// the current point updates the last entry.
			double ricavoAux = 0 ;
			double x = 0;
			int tt = 0;
			
			//inserisce  un contatore come 1 elemento
			ricaviTotaliPerPuntoMinori20Percento.addElement(new double[]{0,0});
		
			//legge il primo elemento
			ricavoAux = arr[tt][1]; 
			x = arr[tt][0];
			
			if (arr.length == 1){  
			//nel caso in fosse presente una sola istanza di valori nel triangolo
			ricaviTotaliPerPuntoMinori20Percento.setElementAt(new double[]{x, ricavoAux},tt);
			}
			
			for(int i=1;i<arr.length;i++){
				if(!(x == arr[i][0])){
					tt++;
					//nuovo punto
					ricavoAux = arr[i][1];
					x = arr[i][0];
					ricaviTotaliPerPuntoMinori20Percento.addElement(new double[]{x, ricavoAux});
				}else{
					ricavoAux = ricavoAux + arr[i][1];
					ricaviTotaliPerPuntoMinori20Percento.setElementAt(new double[]{x, ricavoAux}, tt);
				}	
			}
			return arr;
		}else
			return null;
	}
	
	
	/**
	 * Returns the points where an SM13U row has a revenue no other row at that point exceeds. For
	 * example, SM13U 900 and SG68U 100 at point 1 add 1.0. Points are stored as Double, so lookups
	 * must use Double.
	 */
	public static HashSet getPuntiConSM13UPrevalente(Object[][] ricavoComplessivo){
		int x = 0; int y = 1; int title = 2;
		HashSet ritorno = new HashSet();
		Vector aux = new Vector();
		boolean prevalent = true;
		for(int i=0;i<ricavoComplessivo.length;i++){
			if(((String)ricavoComplessivo[i][title]).equalsIgnoreCase("SM13U")){
				aux.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(),((Double)ricavoComplessivo[i][y]).doubleValue()});				
			}
		}
		if(aux.size()==0) return ritorno;
		else{
			for(int j = 0; j<aux.size(); j++){
				prevalent = true;
				for(int g = 0; g<ricavoComplessivo.length; g++){
					if((((double[])aux.elementAt(j))[x]==((Double)ricavoComplessivo[g][x]).doubleValue()) && (((double[])aux.elementAt(j))[y]<((Double)ricavoComplessivo[g][y]).doubleValue())){
						prevalent = false;
						break;
					}
				}
				if(prevalent == true) ritorno.add(new Double(((double[])aux.elementAt(j))[x]));
			}
			return ritorno;
		}
	}
	
	/**
	 * Returns the points of SM80U rows that share their point with a RICAG row, but only when the
	 * input has no row besides SM80U and RICAG. A single row with any other code, at any point,
	 * empties the result.
	 */
	public static HashSet getPuntiConSM80UPrevalente(Object[][] ricavoComplessivo){
		int x = 0; int y = 1; int title = 2;
		HashSet ritorno = new HashSet();
		Vector aux = new Vector();
		Vector aux1 = new Vector();
		Vector aux2 = new Vector();
		boolean prevalent = true;
		for(int i=0;i<ricavoComplessivo.length;i++){
			if(((String)ricavoComplessivo[i][title]).equalsIgnoreCase("SM80U")){
				aux.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(),((Double)ricavoComplessivo[i][y]).doubleValue()});				
			}else if(((String)ricavoComplessivo[i][title]).equalsIgnoreCase("RICAG")){
				aux1.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(), ((Double)ricavoComplessivo[i][y]).doubleValue()});
			}else{
				aux2.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(), ((Double)ricavoComplessivo[i][y]).doubleValue()});
			}
		}
		if(aux.size()==0) return ritorno;
		else{
			for(int j = 0; j<aux.size(); j++){
				prevalent = false;
				for(int g = 0; g<aux1.size(); g++){
					if(((double[])aux.elementAt(j))[x]==((double[])aux1.elementAt(g))[x]){
						prevalent = true;
						break;
					}
				}
				if(aux2.size()!=0) prevalent = false;
				if(prevalent == true) ritorno.add(new Double(((double[])aux.elementAt(j))[x]));
			}
			return ritorno;
		}
	}
	
	/**
	 * Same rule as the SM80U check, applied to SM85U rows.
	 */
	public static HashSet getPuntiConSM85UPrevalente(Object[][] ricavoComplessivo){
		int x = 0; int y = 1; int title = 2;
		HashSet ritorno = new HashSet();
		Vector aux = new Vector();
		Vector aux1 = new Vector();
		Vector aux2 = new Vector();
		boolean prevalent = true;
		for(int i=0;i<ricavoComplessivo.length;i++){
			if(((String)ricavoComplessivo[i][title]).equalsIgnoreCase("SM85U")){
				aux.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(),((Double)ricavoComplessivo[i][y]).doubleValue()});				
			}else if(((String)ricavoComplessivo[i][title]).equalsIgnoreCase("RICAG")){
				aux1.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(), ((Double)ricavoComplessivo[i][y]).doubleValue()});
			}else{
				aux2.addElement(new double[]{((Double)ricavoComplessivo[i][x]).doubleValue(), ((Double)ricavoComplessivo[i][y]).doubleValue()});
			}
		}
		if(aux.size()==0) return ritorno;
		else{
			for(int j = 0; j<aux.size(); j++){
				prevalent = false;
				for(int g = 0; g<aux1.size(); g++){
					if(((double[])aux.elementAt(j))[x]==((double[])aux1.elementAt(g))[x]){
						prevalent = true;
						break;
					}
				}
				if(aux2.size()!=0) prevalent = false;
				if(prevalent == true) ritorno.add(new Double(((double[])aux.elementAt(j))[x]));
			}
			return ritorno;
		}
	}

	/** Torna il messaggio Aggi. */
	public String getMessaggioAggi() {
		return fieldMessaggioAggi;
	}

	/** Torna il messaggio d'errore */ 
	public Vector getMessaggioErrore() {
		return messaggioErrore;
	}

	/** Torna l'oggetto ModelloN. */ 
	public ModelloN getModelloN() {
		return modelloN;
	}
 
	/** Torna la percentuale di ricavo rispetto a ritorno */ 
	private double getPercentuale(double ricavo, double ritorno) {
		return (ricavo*100)/ritorno;
	}

	/** Torna l'oggetto Posizione presente alla riga indicata nella listaStudi. */ 	
	private Posizione getPosizione(int indiceStudio) {
		// The index refers to listaStudi; getPosizioneAll takes an index into listaStudiTotale.
		return (Posizione)getValore(indiceStudio,2);
	}

	/** Torna l'oggetto Posizione presente alla riga indicata dalla listaStudiTotale. */ 	
	private Posizione getPosizioneAll(int indiceStudio) {
		// The index refers to listaStudiTotale.
		return (Posizione)getValoreAll(indiceStudio,2);
	}	

    /** Torna il valore (0/1) indicante l'annotazione sul quadro del modello M. */ 	
	private boolean getQuadro_M_AnnotazioneDistinta(int riga) {
		// Column 1 of a listaStudiTotale row must be a Boolean.
		return ((Boolean)getValoreAll(riga,1)).booleanValue();
	}

    /** Torna il codice studio del quadro M alla riga indicata. */ 		
	private String getQuadro_M_CodiceStudio(int riga) {
		// Reads the code stored in column 3 of a listaStudiTotale row, not the code of the
		// Posizione key.
		return (String)getValoreAll(riga,3);
	}

    /** Torna il ricavo dichiarato in ogni quadro M. */ 	
	private double getRicavo(int riga) {
		// Revenue of study riga of listaStudi: F00101 + F00201 - F00202 + (F00701 - F00702) -
		// (F00601 - F00602), plus D04301 for SM81U or D01401 for TG72B, floored at 0. For example,
		// 1000 + 50 - 20 + (30 - 10) - (5 - 0) = 1045.
		double ricavo 	= 0;
		double ricaviIniziali = 0;
		double giacenzeFinali = 0;
		double giacenzeIniziali = 0;
		double diffRanze = 0;
		double differenzaFINALE = 0;//VARIAZIONI RIMANENZE
		ricaviIniziali = getVal("F00101",riga);
		giacenzeFinali = getVal("F00601",riga);
		giacenzeIniziali = getVal("F00602",riga);
		diffRanze = giacenzeFinali - giacenzeIniziali;
		giacenzeFinali = getVal("F00701",riga);
		giacenzeIniziali = getVal("F00702",riga);
		differenzaFINALE = giacenzeFinali - giacenzeIniziali;
		ricavo = ricaviIniziali+getVal("F00201",riga)-getVal("F00202",riga)+differenzaFINALE-diffRanze;
		if(getPosizione(riga).getChiave().getCodiceStudio().equalsIgnoreCase("SM81U")) ricavo += getVal("D04301",riga);
		else if(getPosizione(riga).getChiave().getCodiceStudio().equalsIgnoreCase("TG72B")) ricavo += getVal("D01401",riga);
		ricavo = max(0,ricavo);
		return ricavo;
	}
  
	/**
	 * Same formula read straight from a Posizione; every field used must be a NumericModel.
	 */
	private double getRicavo(Posizione p) {
		double ricavo 	= 0;
		double ricaviIniziali = 0;
		double giacenzeFinali = 0;
		double giacenzeIniziali = 0;
		double diffRanze = 0;
		double differenzaFINALE = 0;//VARIAZIONI RIMANENZE
		ricaviIniziali = ((NumericModel)p.getCampo("F00101")).doubleValue();
		giacenzeFinali = ((NumericModel)p.getCampo("F00601")).doubleValue();
		giacenzeIniziali = ((NumericModel)p.getCampo("F00602")).doubleValue();
		diffRanze = giacenzeFinali - giacenzeIniziali;
		giacenzeFinali = ((NumericModel)p.getCampo("F00701")).doubleValue();
		giacenzeIniziali = ((NumericModel)p.getCampo("F00702")).doubleValue();
		differenzaFINALE = giacenzeFinali - giacenzeIniziali;
		ricavo = ricaviIniziali+((NumericModel)p.getCampo("F00201")).doubleValue()-((NumericModel)p.getCampo("F00202")).doubleValue()+differenzaFINALE-diffRanze;
		if(p.getChiave().getCodiceStudio().equalsIgnoreCase("SM81U")) ricavo += ((NumericModel)p.getCampo("D04301")).doubleValue();
		else if(p.getChiave().getCodiceStudio().equalsIgnoreCase("TG72B")) ricavo += ((NumericModel)p.getCampo("D01401")).doubleValue();
		ricavo = max(0,ricavo);
		return ricavo;
	}

 
	/**
	 * Same formula for a row of listaStudiTotale.
	 */
	private double getRicavoAll(int riga) {
		double ricavo 	= 0;
		double ricaviIniziali = 0;
		double giacenzeFinali = 0;
		double giacenzeIniziali = 0;
		double diffRanze = 0;
		double differenzaFINALE = 0;//VARIAZIONI RIMANENZE
		ricaviIniziali = getValAll("F00101",riga);
		giacenzeFinali = getValAll("F00601",riga);
		giacenzeIniziali = getValAll("F00602",riga);
		diffRanze = giacenzeFinali - giacenzeIniziali;
		giacenzeFinali = getValAll("F00701",riga);
		giacenzeIniziali = getValAll("F00702",riga);
		differenzaFINALE = giacenzeFinali - giacenzeIniziali;
		ricavo = ricaviIniziali+getValAll("F00201",riga)-getValAll("F00202",riga)+differenzaFINALE-diffRanze;
		if(getPosizioneAll(riga).getChiave().getCodiceStudio().equalsIgnoreCase("SM81U")) ricavo += getValAll("D04301",riga);
		else if(getPosizioneAll(riga).getChiave().getCodiceStudio().equalsIgnoreCase("TG72B")) ricavo += getValAll("D01401",riga);
		ricavo = max(0,ricavo);
		return ricavo;
	}


	/** Torna il ricavo dichiarato totale. 
	  * E' un indicatore da non confondere col ricavoStimato. */ 	
	public double getRicavoDichiarato() {
		return ricavoDichiaratoTotale;
		}	
 
	/** Torna il valore del ricavo minimo. */ 	
	public double getRicavoMinimo() {
		return ricavoMinimo;
		}
 
	/** Torna il ricavoStimato. */ 
	public double getRicavoStimato() {
		return ricavoStimato;
		}
 
 	/** Torna il valore double del campo della posizione in analisi. 
 	*/
	private double getVal(String rigo) {	
		// Parses the field of the study at indiceStudio, so the caller must have set the cursor.
		double valore=(Double.valueOf(getPosizione(indiceStudio).getCampo(rigo).getValue())).doubleValue();
		return valore;
		}

 	/** Torna il valore double del campo della posizione alla riga indicata della listaStudi. 
 	*/
	private double getVal(String rigo,int riga) {	
		// The index refers to listaStudi.
		double valore=(Double.valueOf(getPosizione(riga).getCampo(rigo).getValue())).doubleValue();
		return valore;
		}

 	/** Torna il valore double del campo della posizione alla riga indicata della listaStudiTotale. 
 	*/
	private double getValAll(String rigo,int riga) {	
		// The index refers to listaStudiTotale.
		Posizione pach = (Posizione)((Object[])listaStudiTotale.elementAt(riga))[2];
		double valore=(Double.valueOf(pach.getCampo(rigo).getValue())).doubleValue();
		return valore;
		}


 	/** Torna il valore double del campo del modelloN. 
 	*/	
	private double getValN(String rigo) {	
		// Parses a modelloN field. Values written by setValN or the aggi split are read back
		// rounded.
		double valore=(Double.valueOf(modelloN.getCampo(rigo).getValue())).doubleValue();
		return valore;
		}

	/** Torna l'oggetto nella riga indicata dalla listaStudi 
	  * e colonna indicata. Il tipo varia a seconda del set di dati */ 
	private Object getValore(int riga,int colonna) {	
		return ((Object[])listaStudi.elementAt(riga))[colonna];
		}

	/** Torna l'oggetto nella riga indicata dalla listaStudiTotale 
	  * e colonna indicata. Il tipo varia a seconda del set di dati */ 
	private Object getValoreAll(int riga,int colonna) {	
		return ((Object[])listaStudiTotale.elementAt(riga))[colonna];
		}  
 
	/**
	 * Sums the personnel fields of p, but the list of fields comes from the study at indiceStudio.
	 * Callers pass the Posizione at indiceStudio so that the list and the values match.
	 */
	private double getValoreCampiPersonale(Posizione p) {
		double val = 0; 
		String[] campi = caricaCampiPersonale_F12();
		for(int j=0; j<campi.length; j++){
			val += new Double(p.getCampo(campi[j]).getValue()).doubleValue();
		}
		return val;
	}
	
	/** Torna il value numerico del attributo che passo per parametro
	  * dell oggetto ModelloN (il campo deve essere di tipo ValutaNumericModel) 
	  * @see modelSession.ModelloN */ 
	protected double getValutaValue(String nomeAttributoValuta) throws Exception  { 
		// Accepts only ValutaNumericModel fields; null or any other type throws a plain Exception.
		// Unlike getDoubleValue, no factor is applied.
		AlvirexModel x = modelloN.getCampo(nomeAttributoValuta);
		if (x == null){ 
			//controllo aggiuntivo
			throw new Exception();  
		}else if (x instanceof ValutaNumericModel) { 
			return (new Double (((ValutaNumericModel)x).getValue())).doubleValue();
		}else{
			//errore
			throw new Exception();
		}
	}

	public boolean isIvaForzata() {
		return ivaForzata;
	}

	/** Torna il maggiore tra due valori double. */
	protected double max(double a,double b) {
		return Math.max(a,b);
	}
 
 	/** Ordina per punto in ordine crescente la lista degli studi minori del 20%. */ 	
	private void ordinaStudi20Percento() {
	    // Sorts listaStudiMinori20Perc in place by point, so sommaStudiMinori20Perc can group
	    // adjacent rows.
	    Arrays.sort(listaStudiMinori20Perc,
			new Comparator() 
			{ 
	  		    public int compare(Object o1,Object o2) { 
				 	       double x = (((double[])o1)[0]-((double[])o2)[0]); 
		        	    return (int)x; 
		        	} 
			} 
        	); 
 	}   

	/** Carica la lista dei coefficenti di calcolo. */  	
  	private void recuperaCoefficenti()
 	 { 	
 	   // Loads one coefficient row per study of listaStudi from CalcoloAsSet, looked up by study
 	   // code. Columns 1 to 4 go to the contabile array, column 3 also to personnel, 5 to
 	   // magazzino, 6 to cost of goods sold and 7 to the CV mode. A parse error stops the loop and
 	   // is only printed, so later studies stay at 0 or null.
 	   try { 
		String[] urlStudi = new String[listaStudi.size()];
 		for(int x=0; x<listaStudi.size(); x++)
 		{
 			urlStudi[x] = ((Posizione)(((Object[])listaStudi.elementAt(x))[2])).getChiave().getCodiceStudio();
 		}
 		 listaCoefficentiContabile = new double[listaStudi.size()][NUMERO_COEFFICENTI_CONTABILE];
		 listaCoefficentiPersonale = new double[listaStudi.size()];
		 listaCoefficentiContabileMagazzino = new double[listaStudi.size()];
		 listaCoefficentiCostoDelVenduto = new double[listaStudi.size()];
		 listaCvCvProd = new String[listaStudi.size()];
		 CalcoloAsSet set = new CalcoloAsSet(urlStudi);
		 for(int i=0;i<urlStudi.length;i++)
		 {
			String[] rigaCoefficenti = set.getRigaCoefficenti(i);
			for(int j=0;j<NUMERO_COEFFICENTI_CONTABILE;j++)
			{
				listaCoefficentiContabile[i][j] = Double.parseDouble(rigaCoefficenti[j+1]);
			}
			listaCoefficentiPersonale[i] = Double.parseDouble(rigaCoefficenti[3]);
			listaCoefficentiContabileMagazzino[i] = Double.parseDouble(rigaCoefficenti[5]);
			listaCoefficentiCostoDelVenduto[i] = Double.parseDouble(rigaCoefficenti[6]);
			listaCvCvProd[i] = rigaCoefficenti[7];
		 }
 		} catch (Exception e) { 
			e.printStackTrace(); 
    } 
 } 

 	/** Torna, per ogni studio della listaStudiTotale, il progressivo, la percentuale
 	  * del suo ricavo sul totale dei ricavi dello stesso progressivo e la Posizione. */  	
	private Vector recuperoPercInciRicaviStudi() { 
 		// Groups listaStudiTotale rows by progressivo, summing the revenue in column 0. For each
 		// row it returns [progressivo, row revenue / group total * 100, Posizione]; for example,
 		// progressivo 3 with revenues 600 and 400 gives 60 and 40.
 		Vector inciRicaviPartitiva = new Vector(); 
 		double varAux = 0;
 		Object[] listaOrdinata = new Object[listaStudiTotale.size()];
 		listaStudiTotale.copyInto(listaOrdinata); 
		Arrays.sort(listaOrdinata,
						new Comparator(){ 
				    		 public int compare(Object o1,Object o2) { 
 				  			return Integer.parseInt(((Posizione)(((Object[])o1)[2])).getChiave().getProgressivo()) - Integer.parseInt(((Posizione)(((Object[])o2)[2])).getChiave().getProgressivo());
				     } 
				 	} 
				);	
		//raggruppa per progressivo sommando i ricavi degli studi
		Vector singoloRaggruppamento = new Vector();
		double accum = 0;
		int k = 0;
		// The inner loop scans to the end, but because the rows are sorted only the adjacent run
		// matches. k ends on the last row of that run, and i then jumps past it.
		for(int i=0; i<listaOrdinata.length;){
			accum = Double.valueOf(((Posizione)(((Object[])listaOrdinata[i])[2])).getChiave().getProgressivo()).doubleValue();
			varAux = ((Double)((Object[])listaOrdinata[i])[0]).doubleValue();
				for(int m=k+1; m<listaOrdinata.length; m++){
					if(accum == Double.valueOf(((Posizione)(((Object[])listaOrdinata[m])[2])).getChiave().getProgressivo()).doubleValue()){
						varAux = varAux + ((Double)((Object[])listaOrdinata[m])[0]).doubleValue();
						k = m;
					}
				}
			singoloRaggruppamento.addElement(new double[]{accum,varAux});
			k++;
			i=k;
		}
		//calcola l'incidenza percentuale di ogni studio sul totale del suo progressivo
		double inciRicaviPercentuale = 0;
 		for(int l=0; l<singoloRaggruppamento.size(); l++) {
 			for(int p=0; p<listaOrdinata.length; p++) {
 				if(((double[])singoloRaggruppamento.elementAt(l))[0] == Double.valueOf(((Posizione)(((Object[])listaOrdinata[p])[2])).getChiave().getProgressivo()).doubleValue()){
 					inciRicaviPercentuale = ((((Double)((Object[])listaOrdinata[p])[0]).doubleValue()))/((double[])singoloRaggruppamento.elementAt(l))[1]*100;
 					inciRicaviPartitiva.addElement(new Object[]{new Double(Double.valueOf(((Posizione)(((Object[])listaOrdinata[p])[2])).getChiave().getProgressivo()).doubleValue()),new Double(inciRicaviPercentuale), (Posizione)(((Object[])listaOrdinata[p])[2])});
             	} 
            }
        }
        return inciRicaviPartitiva;
    }

 	/** Ripartisce i ricavi degli studi minori del 20% 
 	  * in base alla incidenza percentuale dei ricavi degli studi. */ 	
	private void ripartisceRicaviStudiMinori20PerCento(){
 		// Spreads the under-20% amounts onto F00101 of the studies at the same point, using each
 		// study's percentage within that point. An empty list leaves F00101 unchanged.
 		if(this.listaStudiMinori20Perc.length == 0) return;
 		ordinaStudi20Percento();
 		spalmaStudiMinori20Perc(this.sommaStudiMinori20Perc(),this.recuperoPercInciRicaviStudi()); 
 	} 
 	
 	/** Ripristina i dati originali del modelloN e delle posizioni. */
 	private void ripristinaTabelle() { 
			scriviTrace("Inizio ripristinaDatiOld() di modelloN");
			modelloN.ripristinaDatiOld();
			scriviTrace("Fine ripristinaDatiOld  di modelloN");
			for(int i = 0; i<listaStudi.size(); i++) {
				scriviTrace("Inizio ripristinaDatiOld() di Posizione");
				getPosizione(i).ripristinaDatiOld();
				scriviTrace("Fine ripristinaDatiOld  di Posizione");	
			}
 				
 } 
    /**
	 * run
	 */
	private void run() {
		// Runs the per-study calculations and combines them. Each row of listaStudiTotale gets a
		// Calcolo built by reflection from calcolo.Calcolo + code + AS, given its Posizione, the
		// correction factors and its multi-activity flag. Their declared, minimum and estimated
		// revenues are summed, then VAT, the congruity flag, common indices and EsitoAS follow.
		// Any exception stops the sequence and is only printed.
		scriviTrace("-------------------- INIZIO CALCOLO MULTIPOSIZIONE --------------------");
		ricavoDichiaratoTotale = 0;
		try {
			caricaListaMultiattivita();
			// From here on, listaPercentualiRicavi is indexed by listaStudiTotale.
			calcolaPercentualeRicavoPerStudioTotale();
			Vector posTotali = new Vector();
			posTotali.addElement("Inizio Calcolo Multiposizione");
			// The first write replaces trace.txt; later writes append to it.
			CalcoloSet.scriviTrace(posTotali, IConst.ALVIREX_DATI+"trace.txt", false);
			for ( indiceStudio = 0 ; indiceStudio < listaStudiTotale.size(); indiceStudio++) {
				posTotali.removeAllElements();
				posTotali.addElement(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio() +" (" +getPosizioneAll(indiceStudio).getChiave().getProgressivo()+")");
				CalcoloSet.scriviTrace(posTotali, IConst.ALVIREX_DATI+"trace.txt", true);
				scriviTrace("__________________________________________________________");
				scriviTrace("                         " + posTotali.elementAt(0));
				scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
				Object [] argomentiCostruttore = {fattoriCorrettivi,listaMultiattivita[indiceStudio]};
                // Per gli studi gestiti in euro imposta i valori prima del calcolo
                if(getPosizioneAll(indiceStudio).getStudiEuro().containsKey(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio())){
                	// Euro studies are prepared before their Calcolo is built. After all are
                	// built, gestisciEuro is applied to the same studies before the indices are
                	// computed.
                	getPosizioneAll(indiceStudio).impostaEuroCalcolo();
                }
                // The constructor is looked up with the runtime class of the Posizione and
                // Object[]. A missing class or constructor ends run.
                Calcolo calcolo = (Calcolo) Class.forName("calcolo.Calcolo"+getPosizioneAll(indiceStudio).getChiave().getCodiceStudio() + "AS").getConstructor(new Class [] {getPosizioneAll(indiceStudio).getClass(), Object[].class}).newInstance(new Object[] {getPosizioneAll(indiceStudio), argomentiCostruttore});  
				scriviTrace("");
				scriviTrace("*************************** Indicatori ***************************");				
				for (int k=0; k < calcolo.getIndici().length; k++){
					scriviTrace(calcolo.getIndici()[k].getDescrizione() + ": " + new Double(calcolo.getIndici()[k].getValoreCalcolato()).doubleValue()/100.00d);
					scriviTrace("Valore Minimo: " + new Double(calcolo.getIndici()[k].getValoreMinimo()).doubleValue()/100.00d);
					scriviTrace("Valore Massimo: " + new Double(calcolo.getIndici()[k].getValoreMassimo()).doubleValue()/100.00d);
				}
				scriviTrace("");
				scriviTrace("************** Probabilita' di appartenenza cluster **************");
				for (int k=0; k < calcolo.getDescrizioniGruppiOmogenei().length; k++){
					scriviTrace((k+1) + ") " + calcolo.getDescrizioniGruppiOmogenei()[k] + ": " + calcolo.getValoriProbabilitaCluster()[k]);
				}
				scriviTrace("");
				scriviTrace("************** Ricavi singola posizione **************");
				scriviTrace("Ricavo Dichiarato Studio " + (indiceStudio + 1) + " : " + calcolo.getRicavoDichiarato());				
				scriviTrace("Ricavo Minimo " + (indiceStudio + 1) + " : " + calcolo.getRicavoMinimo());				
				scriviTrace("Ricavo Stimato " + (indiceStudio + 1) + " : " + calcolo.getRicavoStimato());	
				
				// Reads the minimum and the estimate from the Posizione fields RicavoStimato and
				// RicavoMinimo, not from the Calcolo getters traced above.
				ricavoStimato = ricavoStimato + getValAll("RicavoStimato",indiceStudio);
				ricavoMinimo = ricavoMinimo + getValAll("RicavoMinimo", indiceStudio);
				listaCalcoliTotale.addElement(calcolo);		

				ricavoDichiaratoTotale+= calcolo.getRicavoDichiarato();
				
				scriviTrace("");	
				
			}
			// Needs the three totals just summed.
			calcolaIva();
			// Congruous when the declared total is at least the estimate, unless all three totals
			// are 0; for example, 0, 0, 0 gives false.
			flagCongruo = ricavoDichiaratoTotale>=ricavoStimato&&(ricavoDichiaratoTotale!=0||ricavoMinimo!=0||ricavoStimato!=0)?true:false;

			scriviTrace("___________________________________________________");
			scriviTrace("               Dati Multiposizione");
			scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
			scriviTrace("******************** Ricavi ********************");
			scriviTrace("Ricavo Dichiarato Totale: " + Math.round(ricavoDichiaratoTotale));
			scriviTrace("Ricavo Minimo Totale: " + ricavoMinimo );
			scriviTrace("Ricavo Stimato Totale : " + ricavoStimato );	
			scriviTrace("");
			scriviTrace("******************** Indici ********************");
			scriviTrace("Inizio CalcolaIndici");
			for (indiceStudio = 0; indiceStudio < listaStudiTotale.size(); indiceStudio++) {
                if(getPosizioneAll(indiceStudio).getStudiEuro().containsKey(getPosizioneAll(indiceStudio).getChiave().getCodiceStudio())){
                	getPosizioneAll(indiceStudio).gestisciEuro();
                }
            }
			// The common indices are built from the Calcolo list just filled.
			calcolaIndici(listaCalcoliTotale);
			scriviTrace("Fine CalcolaIndici");
			scriviTrace("Inizio EsitoAS");
			// EsitoAS reads this object, so it is built after the totals, the flag and the
			// indices.
			esitoAS = new EsitoAS(this);
			scriviTrace("Fine EsitoAS");
			scriviTrace("");
			scriviTrace("***** Probabilita' di appartenenza cluster *****");
			int progressivo = 0;
			for (int j = 0; j < esitoAS.getValoriProbabilitaCluster().length;j++) {
				if(new Double(esitoAS.getValoriProbabilitaCluster()[j]).doubleValue() > 0.0d){
					scriviTrace(++ progressivo + ") " + esitoAS.getDescrizioniGruppiOmogenei()[j] + " " + esitoAS.getValoriProbabilitaCluster()[j]);	
				}					
			}					
			scriviTrace("");							
		} catch (Exception e) {
			e.printStackTrace();
		}
		scriviTrace("-------------------- FINE CALCOLO MULTIPOSIZIONE --------------------");
		scriviTrace("");
	}
	
	/**
	 * salvaTabelle
	 */
	private void salvaTabelle(){
		scriviTrace("Inizio salvaDatiOld() di ModelloN");
		modelloN.salvaDatiOld ();
		scriviTrace("Fine salvaDatiOld di ModelloN");
		for (int i = 0; i < listaStudi.size(); i++) {
			scriviTrace("Inizio salvaDatiOld() di Posizione");
			getPosizione(i).salvaDatiOld();
			scriviTrace("Fine salvaDatiOld  di Posizione");
		}
	}
	/**
	 * @param margine
	 */
	private void scorporaValoriQuadroN(double margine){
		// Multiplies N fields by margine and rounds each one; N02001 to N02501, N02901 and N02902
		// keep their values. For paired fields, the second keeps its ratio to the first. For
		// example, N01301 4 and N01302 150 with margine 0.75 give 3 and round(3 * 37.5) = 113.
		// When the first field is 0, the ratio is NaN or infinite and Math.round of the product
		// gives 0.
		double percentualeRicaviPrestazioni = 0;
		double percentualeRicaviCessioneBeni = 0;
		double rapportoN01502 = 0;
		double intraN02615 = 0;
		double esportN02615 = 0;
		double acquistiIntraN04215 = 0;
		try{		
			scriviTrace("Inizio scorporaValoriQuadroN (Aggi)");
			
			scriviTrace("N00101 = " + getValN("N00101"));
			modelloN.getCampo("N00101").setValue(String.valueOf(Math.round(getValN("N00101") * margine)));
			scriviTrace("Campo scorp. N00101 = " + getValN("N00101") );
			
			scriviTrace("N00201 = " + getValN("N00201"));
			modelloN.getCampo("N00201").setValue(String.valueOf(Math.round(getValN("N00201") * margine)));
			scriviTrace("Campo scorp. N00201 = " + getValN("N00201") );
			
			scriviTrace("N00301 = " + getValN("N00301"));
			modelloN.getCampo("N00301").setValue(String.valueOf(Math.round(getValN("N00301") * margine)));
			scriviTrace("Campo scorp. N00301 = " + getValN("N00301") );

			scriviTrace("N00401 = " + getValN("N00401"));
			modelloN.getCampo("N00401").setValue(String.valueOf(Math.round(getValN("N00401") * margine)));
			scriviTrace("Campo scorp. N00401 = " + getValN("N00401") );

			scriviTrace("N00501 = " + getValN("N00501"));
			modelloN.getCampo("N00501").setValue(String.valueOf(Math.round(getValN("N00501") * margine)));
			scriviTrace("Campo scorp. N00501 = " + getValN("N00501") );

			scriviTrace("N00601 = " + getValN("N00601"));
			modelloN.getCampo("N00601").setValue(String.valueOf(Math.round(getValN("N00601") * margine)));
			scriviTrace("Campo scorp. N00601 = " + getValN("N00601") );
			
			scriviTrace("N00701 = " + getValN("N00701"));
			modelloN.getCampo("N00701").setValue(String.valueOf(Math.round(getValN("N00701") * margine)));
			scriviTrace("Campo scorp. N00701 = " + getValN("N00701") );
			
			scriviTrace("N00801 = " + getValN("N00801"));
			modelloN.getCampo("N00801").setValue(String.valueOf(Math.round(getValN("N00801") * margine)));
			scriviTrace("Campo scorp. N00801 = " + getValN("N00801") );

			scriviTrace("N00901 = " + getValN("N00901"));
			modelloN.getCampo("N00901").setValue(String.valueOf(Math.round(getValN("N00901") * margine)));
			scriviTrace("Campo scorp. N00901 = " + getValN("N00901") );

			scriviTrace("N01001 = " + getValN("N01001"));
			modelloN.getCampo("N01001").setValue(String.valueOf(Math.round(getValN("N01001") * margine)));
			scriviTrace("Campo scorp. N01001 = " + getValN("N01001") );

			scriviTrace("N01101 = " + getValN("N01101"));
			modelloN.getCampo("N01101").setValue(String.valueOf(Math.round(getValN("N01101") * margine)));
			scriviTrace("Campo scorp. N01101 = " + getValN("N01101") );
			
			scriviTrace("N01201 = " + getValN("N01201"));
			modelloN.getCampo("N01201").setValue(String.valueOf(Math.round(getValN("N01201") * margine)));
			scriviTrace("Campo scorp. N01201 = " + getValN("N01201") );
			
			// Per le coppie di campi il secondo mantiene la proporzione con il primo scorporato
			scriviTrace("N01301 = " + getValN("N01301"));
            // The ratio is taken before N01301 is scaled, then applied to the scaled value.
            percentualeRicaviPrestazioni= (double)getValN("N01302") / (double)getValN("N01301");
            modelloN.getCampo("N01301").setValue(String.valueOf(Math.round(getValN("N01301")*margine)));
			scriviTrace("Campo scorp. N01301 = " + getValN("N01301") );
			scriviTrace("N01302 = " + getValN("N01302"));
			modelloN.getCampo("N01302").setValue(String.valueOf(Math.round(getValN("N01301")*percentualeRicaviPrestazioni)));
			scriviTrace("Campo scorp. N01302 = " + getValN("N01302") );
			
			scriviTrace("N01401 = " + getValN("N01401"));
			percentualeRicaviCessioneBeni = (double)getValN("N01402") / (double)getValN("N01401");
            modelloN.getCampo("N01401").setValue(String.valueOf(Math.round(getValN("N01401")*margine)));
			scriviTrace("Campo scorp. N01401 = " + getValN("N01401") );
			scriviTrace("N01402 = " + getValN("N01402"));
			modelloN.getCampo("N01402").setValue(String.valueOf(Math.round(getValN("N01401")*percentualeRicaviCessioneBeni)));
			scriviTrace("Campo scorp. N01402 = " + getValN("N01402") );
            
			scriviTrace("N01501 = " + getValN("N01501"));
			rapportoN01502 = (double)getValN("N01502") / (double)getValN("N01501");
			modelloN.getCampo("N01501").setValue(String.valueOf(Math.round(getValN("N01501")*margine)));
			scriviTrace("Campo scorp. N01501 = " + getValN("N01501") );
			scriviTrace("N01502 = " + getValN("N01502"));
			modelloN.getCampo("N01502").setValue(String.valueOf(Math.round(getValN("N01501")*rapportoN01502)));
			scriviTrace("Campo scorp. N01502 = " + getValN("N01502") );
			
			scriviTrace("N01601 = " + getValN("N01601"));
            intraN02615 = (double)getValN("N01602") / (double)getValN("N01601");
            modelloN.getCampo("N01601").setValue(String.valueOf(Math.round(getValN("N01601")*margine)));
			scriviTrace("Campo scorp. N01601 = " + getValN("N01601") );
			scriviTrace("N01602 = " + getValN("N01602"));
			modelloN.getCampo("N01602").setValue(String.valueOf(Math.round(getValN("N01601")*intraN02615)));
			scriviTrace("Campo scorp. N01602 = " + getValN("N01602") );
			
			scriviTrace("N01701 = " + getValN("N01701"));
            esportN02615 = (double)getValN("N01702") / (double)getValN("N01701");
            modelloN.getCampo("N01701").setValue(String.valueOf(Math.round(getValN("N01701")*margine)));
			scriviTrace("Campo scorp. N01701 = " + getValN("N01701") );
			scriviTrace("N01702 = " + getValN("N01702"));
			modelloN.getCampo("N01702").setValue(String.valueOf(Math.round(getValN("N01701")*esportN02615)));
			scriviTrace("Campo scorp. N01702 = " + getValN("N01702") );
			
			scriviTrace("N01801 = " + getValN("N01801"));
			acquistiIntraN04215 = (double)getValN("N01802") / (double)getValN("N01801");
            modelloN.getCampo("N01801").setValue(String.valueOf(Math.round(getValN("N01801")*margine)));
			scriviTrace("Campo scorp. N01801 = " + getValN("N01801") );
			scriviTrace("N01802 = " + getValN("N01802"));
			modelloN.getCampo("N01802").setValue(String.valueOf(Math.round(getValN("N01801")*acquistiIntraN04215)));
			scriviTrace("Campo scorp. N01802 = " + getValN("N01802") );
			
			scriviTrace("N01901 = " + getValN("N01901"));
            modelloN.getCampo("N01901").setValue(String.valueOf(Math.round(getValN("N01901")*margine)));
			scriviTrace("Campo scorp. N01901 = " + getValN("N01901") );
			
			scriviTrace("N02601 = " + getValN("N02601"));
			modelloN.getCampo("N02601").setValue(String.valueOf(Math.round(getValN("N02601")*margine)));
			scriviTrace("Campo scorp. N02601 = " + getValN("N02601") );
			
			scriviTrace("N02701 = " + getValN("N02701"));
			modelloN.getCampo("N02701").setValue(String.valueOf(Math.round(getValN("N02701")*margine)));
			scriviTrace("Campo scorp. N02701 = " + getValN("N02701") );
			
			scriviTrace("N02801 = " + getValN("N02801"));
			modelloN.getCampo("N02801").setValue(String.valueOf(Math.round(getValN("N02801")*margine)));
			scriviTrace("Campo scorp. N02801 = " + getValN("N02801") );
			
			scriviTrace("Fine scorporaValoriQuadroN (Aggi)");
		} catch (	Exception e) { e.printStackTrace();	}
	}
	/**
	 * @param stringa
	 */
	private void scriviTrace(String stringa){
		// Appends one line to TraceAll.txt under the FornituraAS path on every call, then starts a
		// new buffer.
		sb.append(stringa);
		sb.append(System.getProperty("line.separator"));
		String path = FornituraAS.getPath();
		fs.scrivi(sb,path + "TraceAll.txt",true);
		sb = new StringBuffer();
	}
	
	/**
	 * Setter
	 * @param stringa
	 */
    public void setMessaggioAggi(String stringa){
        fieldMessaggioAggi = stringa;
    }
    
	
	/**
	 * @param ricavoTotale The ricavoDichiarato to set.
	 */
	void setRicavoDichiaratoTotale(double ricavoTotale) {
		ricavoDichiaratoTotale = ricavoTotale;
	}
	/**
	 * @param ricavoMinimo The ricavoMinimo to set.
	 */
	void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}
	/**
	 * @param ricavoStimato The ricavoStimato to set.
	 */
	void setRicavoStimato(double ricavoStimato) {
		this.ricavoStimato = ricavoStimato;
	}
	/**
	 * Imposta il flag di multiattività per tutte le posizioni della lista.
	 * @param listaStudiAttivita
	 */
	private void settaMultiattivita(Vector listaStudiAttivita){
		// The flag is true when any study after the first has a different code. The scan stops at
		// a study with progressivo 99, so a group of 99s is always false. For example, progressivo
		// 1 with SG68U and SM81U marks both true. The same Boolean is written to every member
		// through its original index.
		Boolean val= new Boolean(false);
		String attvInit = (String)((String[])listaStudiAttivita.elementAt(0))[1];		
		for (int i = 1; i < listaStudiAttivita.size(); i++) {
				if(((String[])listaStudiAttivita.elementAt(i))[2].equals("99")) break;
				if(!((String[])listaStudiAttivita.elementAt(i))[1].equals(attvInit)){
					val= new Boolean(true);
					break;
					}
				}		
		
		for (int j = 0; j < listaStudiAttivita.size(); j++) {
			listaMultiattivita[Integer.parseInt((String)((String[])listaStudiAttivita.elementAt(j))[0])] = val;	
		}
	}

	/**
	 * @param progressivo
	 * @param name
	 * @param triplettaChiaveCampo
	 * @param value
	 */
	private void settaValoriStudio(int progressivo, String name, String triplettaChiaveCampo, double value) {
		// Adds value to the panel cell for N code name in study column progressivo + 3. A filled
		// cell is parsed from character 7 after togliVirgoleOPunti and summed, so repeated changes
		// under one code build up. The cell holds the first letter and characters 2-3 of the field
		// code, a space and the number padded to 14; for example, F01401 gives F14. Codes not in
		// CAMPI_N are ignored.
		progressivo += 3;
        int j = 0;
		while( j < CAMPI_N.length ){	
			if( CAMPI_N[j].equals(name) ){				
				if (datiTotali[j][progressivo] != null){		
					value = Double.valueOf(MetodiUtili.togliVirgoleOPunti(datiTotali[j][progressivo].substring(7).trim())).doubleValue() + value;
				}
				String num =  String.valueOf(df.format(value));				
				while (num.length() < 14) num = " "+num ;
				datiTotali[j][progressivo] = triplettaChiaveCampo.substring(0,1) + triplettaChiaveCampo.substring(2, 4)+ " " +num ;
				break;
			}	
            j++;
		}	
	}

	/**
	 * @param campo
	 * @param valodi
	 * @param triplettaChiaveCampo
	 */
	private void setVal(String campo, double valodi, String triplettaChiaveCampo ) {	
		// Logs round(new - current) under the N code in the panel, then stores round(new) in the
		// field of the study at indiceStudio. The difference must be taken before writing, or it
		// would log 0. A format exception is only printed, after the panel has already been
		// updated.
		try {	
			double valore = Math.round(valodi - new Double(getPosizione(indiceStudio).getCampo(campo).getValue()).doubleValue());
			settaValoriStudio(indiceStudio , triplettaChiaveCampo, campo, valore);
			getPosizione(indiceStudio).getCampo(campo).setValue(String.valueOf( Math.round(valodi)));
		} catch (ControlloFormaleException e) {
			e.printStackTrace(); 
		} 
	}
	
	/**
	 * @param campo
	 * @param valodi
	 */
	private void setValN(String campo, double valodi ) {	
		// Stores the rounded value in modelloN, so later getValN calls read that rounded value.
		try {
			modelloN.getCampo(campo).setValue(String.valueOf(Math.round(valodi)));
		} catch (ControlloFormaleException e) {
			e.printStackTrace();
		}
	}

/**
 * Sums column 1 of adjacent rows that share a point and returns [point, sum]. The list must be
 * sorted by point; for example, [1, 10], [1, 5], [2, 7] give [1, 15], [2, 7].
 */
private Vector sommaStudiMinori20Perc()
{ 
    Vector sommaStudiMinori20Perc = new Vector();
    double sommaPercentualiGruppo = 0;
    double chiaveGruppo = 0;
    
    // raggruppa le righe consecutive con la stessa chiave sommandone le percentuali
    for (int i=0; i<listaStudiMinori20Perc.length;)
    {
        chiaveGruppo = listaStudiMinori20Perc[i][0];
        sommaPercentualiGruppo = listaStudiMinori20Perc[i][1];
        i++;
        while (i<listaStudiMinori20Perc.length && chiaveGruppo == listaStudiMinori20Perc[i][0])
        {  
            sommaPercentualiGruppo += listaStudiMinori20Perc[i][1];
            i++;
        }
        sommaStudiMinori20Perc.addElement(new double[] {chiaveGruppo, sommaPercentualiGruppo});
    }
    return sommaStudiMinori20Perc;
}

/**
 * Hands out splalmaNumero units for row volta, each to the study with the largest share - part /
 * total. A chosen study's difference is zeroed; when no difference is positive, index 0 receives
 * the unit. The units are added to valore and to valoriPrestazioni, which is the array returned.
 */
private double[][] spalmaResti(int splalmaNumero, double[][] valoriPrestazioni, int volta, double sommaGruppoStudiMin20) 
{
    double[][] arrayCorretto = new double[valoriPrestazioni.length][valoriPrestazioni[0].length];
    arrayCorretto = valoriPrestazioni;
    
    double maxResto = 0;
    int indice = 0;
    double[] differenze = new double[listaStudi.size()];
    
    for (int h=0; h<listaStudi.size(); h++)
    {
         // For example, share 0.5 and a part of 1 out of a total of 3 give 0.5 - 0.333 = 0.167.
         differenze[h] = listaPercentualiRicavi[h] - valoriPrestazioni[volta][h]/sommaGruppoStudiMin20;         
    }
    for (int i=0; i<splalmaNumero; i++)
    {
        for(int j=0; j<listaStudi.size(); j++)
        {
            if (differenze[j] > maxResto)
            {
                indice = j;
                maxResto = differenze[j];
            }
        }
        scriviTrace(getPosizione(indice).getChiave().getCodiceStudio() + " (" + getPosizione(indice).getChiave().getProgressivo() + ") Valore = " + (int)valore[volta][indice] + " + 1");
        valore[volta][indice]++;
        arrayCorretto[volta][indice]++;
        differenze[indice] = 0;
        maxResto = 0;
        indice = 0;
    }
    
    return arrayCorretto;
}

/**
 * Same unit hand-out for the percentage step, but studies are ranked by part / total, so the
 * largest receivers get the extra units. Only valore changes.
 */
private void spalmaRestiPerc(int splalmaNumero, double[][] valoriPrestazioni, int volta, double sommaGruppoStudiMin20) 
{
    
    double maxResto = 0;
    int indice = 0;
    double[] differenze = new double[listaStudi.size()];
    
    for (int h=0; h<listaStudi.size(); h++)
    {
         differenze[h] = valoriPrestazioni[volta][h]/sommaGruppoStudiMin20;         
    }

    for (int i=0; i<splalmaNumero; i++)
    {
        for(int j=0; j<listaStudi.size(); j++)
        {
            if (differenze[j] > maxResto)
            {
                indice = j;
                maxResto = differenze[j];
            }
        }
        scriviTrace(getPosizione(indice).getChiave().getCodiceStudio() + " (" + getPosizione(indice).getChiave().getProgressivo() + ") Valore = " + (int)valore[volta][indice] + " + 1");
        valore[volta][indice]++;
        differenze[indice] = 0;
        maxResto = 0;
        indice = 0;
    }

}

/**
 * For each point group, adds percentage * amount / 100 to F00101 of every study at that point,
 * rounding and keeping the remainder. If the rounded additions differ from the amount,
 * correggeDifferenze moves single units. For example, an amount of 101 split 50% / 50% adds 51 to
 * each study (102), so the gap is -1 and the first study's F00101 drops by 1.
 */
private void spalmaStudiMinori20Perc(Vector listaStudiMinori20, Vector infoRicaviStudiMinori20) 
{
    scriviTrace("Inizio spalmaRicaviStudiMinori20Percento");
    double  percentualeGruppoStudi = 0;
    double  puntoStudio = 0;
    double  sommaTemp = 0;
    double  sommaF00101 = 0;
    double  sommaCorrezioneF00101 = 0;
    Vector  campoF00101_resto = new Vector();
    
    for (int i=0; i<listaStudiMinori20.size(); i++)
    {
        percentualeGruppoStudi = ((double[])listaStudiMinori20.elementAt(i))[0];
        sommaTemp = ((double[])listaStudiMinori20.elementAt(i))[1];
        for(int j=0; j<infoRicaviStudiMinori20.size(); j++)
        {            
            puntoStudio = ((Double)(((Object[])infoRicaviStudiMinori20.elementAt(j))[0])).doubleValue();
            if (percentualeGruppoStudi == puntoStudio)
            {
                AlvirexModel campoF00101 = ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(j))[2]).getCampo("F00101");            
                scriviTrace("Posizione " + ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(j))[2]).getChiave().getCodiceStudio() + " punto " +
                    (int)puntoStudio + " " + "F00101 = " + campoF00101.getValue());
                double  percentualeRicavo = ((Double)((Object[])infoRicaviStudiMinori20.elementAt(j))[1]).doubleValue();
                // The remainder is the exact value minus the rounded one, so a value that was
                // rounded up gives a negative remainder.
                double  F00101_resto = (percentualeRicavo * sommaTemp /100) - Math.round(percentualeRicavo * sommaTemp /100);  
                double  F00101_nuovo = Math.round(Double.valueOf(campoF00101.getValue()).doubleValue() + (percentualeRicavo * sommaTemp /100));
                sommaF00101 += F00101_nuovo - Double.valueOf(campoF00101.getValue()).doubleValue();
                try
                {
                    campoF00101.setValue(String.valueOf((int) F00101_nuovo));
                    scriviTrace("F00101 dopo spalmo 20% = " + F00101_nuovo);
                }
                catch (ControlloFormaleException e)
                {
                    e.printStackTrace();
                    System.out.println("Eccezione verificatasi in: spalmaStudiMinori20Perc()");
                }
                Vector vettoreTemp = new Vector();
                vettoreTemp.addElement(campoF00101);
                vettoreTemp.addElement(new Integer(j));
                vettoreTemp.addElement(new Double(F00101_resto));
                // Each entry is a copy holding the field, its index into infoRicaviStudiMinori20
                // and the remainder, the layout correggeDifferenze reads.
                campoF00101_resto.addElement(vettoreTemp.clone());
                vettoreTemp.removeAllElements();                      
            }
        }
        if (sommaF00101 != sommaTemp)
        {
            sommaCorrezioneF00101 = sommaTemp - sommaF00101;
            int[] indiciStudiCorreggereF00101 = correggeDifferenze(campoF00101_resto, sommaCorrezioneF00101);
            for (int k=0; k<indiciStudiCorreggereF00101.length; k++)
            {
                scriviTrace("Posizione " + ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(indiciStudiCorreggereF00101[k]))[2]).getChiave().getCodiceStudio() + " punto " +
                            (int)puntoStudio + " " + 
                            "F00101 corretto = " + 
                            ((Posizione)((Object[])infoRicaviStudiMinori20.elementAt(indiciStudiCorreggereF00101[k]))[2]).getCampo("F00101").getValue());
            }        
        }
        campoF00101_resto.removeAllElements();
        // Reset so the next point group is reconciled against its own amount.
        sommaF00101 = 0;
    }
    scriviTrace("Fine spalmaRicaviStudiMinori20Percento");
}

/**
 * False once any common index has reported 1.
 */
public boolean studioCoerente(){
	return studioCoerente;
}

/**
 * Builds a form of at least four characters. The string of the rate goes through
 * togliVirgoleOPunti, a 0 is put in front when the dot was at index 1 (one integer digit), and
 * zeros are appended until the length is 4.
 */
private String trasformaAliquotaMediaComeSpecifica(double aliquotaMedia){
	
	String temp = String.valueOf(aliquotaMedia);
	int distanzaPunto = temp.indexOf(".");
	StringBuffer tempBuf = new StringBuffer(MetodiUtili.togliVirgoleOPunti(temp));
	
	if (distanzaPunto==1)
		tempBuf.insert(0, 0);
	
	while (tempBuf.length()<4)
		tempBuf.append(0);
	
	return tempBuf.toString();
}

/**
 * True when every row of listaStudiTotale has the separate-annotation flag, which includes an
 * empty list.
 */
private boolean tuttiDistinti(){
	
	for (int i=0; i<listaStudiTotale.size(); i++){
		if (!getQuadro_M_AnnotazioneDistinta(i))
			return false;
	}
	return true;
}

/**
 * Looks up id_quadro_con_chiave, ignoring case, in the list returned by getQuadroMultiplo(0, 2)
 * for Calcolo i. Returns the last matching position, or -1 when there is none.
 */
protected int getIndice(int i,String id_quadro_con_chiave){
	
	int nOcc = ( (Calcolo) getCalcoliTotale().elementAt( i ) ).getPosizione().getQuadroMultiplo(0, 2).size();
	int index = -1;
	for(int j=0;j<nOcc;j++){
		if ( ((String)((Calcolo) getCalcoliTotale().elementAt( i )).getPosizione().getQuadroMultiplo(0, 2).elementAt(j)).equalsIgnoreCase(id_quadro_con_chiave))
			index = j;
	}

	return index;
}

/**
 * Builds a 6-row mapping for each study of listaStudi, from A percentage fields to N01302 to
 * N01802, always in that N order. The mapping is chosen, like the number mapping, by the highest
 * field between A01301 and A01901 present.
 */
private Vector caricaCampiPersonalePercentuale() {
	Vector personalePerStudio=new Vector();
	Posizione posizione;String[][] campiPersonale=null;
	for(int i=0;i<listaStudi.size();i++){
		posizione=getPosizione(i);
		if(posizione.getCampi().get("A01901")!=null)
			campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
		else if(posizione.getCampi().get("A01801")!=null)
			if(posizione.getChiave().getCodiceStudio().trim().equalsIgnoreCase("SG82U"))
				campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
			else if(posizione.getCampi().get("A01102")!=null)
				campiPersonale=new String[][]{{"A01102","N01302"},{"A01202","N01402"},{"A01302","N01502"},{"A01402","N01602"},{"A01502","N01702"},{"A01602","N01802"}};
			else
				campiPersonale=new String[][]{{"A01202","N01302"},{"A01302","N01402"},{"A01402","N01502"},{"A01502","N01602"},{"A01602","N01702"},{"A01702","N01802"}};
		else if(posizione.getCampi().get("A01701")!=null)
			campiPersonale=new String[][]{{"A01102","N01302"},{"A01202","N01402"},{"A01302","N01502"},{"A01402","N01602"},{"A01502","N01702"},{"A01602","N01802"}};
		else if(posizione.getCampi().get("A01601")!=null)
			campiPersonale=new String[][]{{"A01002","N01302"},{"A01102","N01402"},{"A01202","N01502"},{"A01302","N01602"},{"A01402","N01702"},{"A01502","N01802"}};
		else if(posizione.getCampi().get("A01501")!=null)
			campiPersonale=new String[][]{{"A00902","N01302"},{"A01002","N01402"},{"A01102","N01502"},{"A01202","N01602"},{"A01302","N01702"},{"A01402","N01802"}};
		else if(posizione.getCampi().get("A01401")!=null)
			campiPersonale=new String[][]{{"A00702","N01302"},{"A00802","N01402"},{"A00902","N01502"},{"A01002","N01602"},{"A01102","N01702"},{"A01202","N01802"}};
		else if(posizione.getCampi().get("A01301")!=null)
			campiPersonale=new String[][]{{"A00702","N01302"},{"A00802","N01402"},{"A00902","N01502"},{"A01002","N01602"},{"A01102","N01702"},{"A01202","N01802"}};
		else
			campiPersonale=new String[][]{{"A00602","N01302"},{"A00702","N01402"},{"A00802","N01502"},{"A00902","N01602"},{"A01002","N01702"},{"A01102","N01802"}};		

		personalePerStudio.addElement(campiPersonale);
	}
		
	return personalePerStudio;
	
}

/**
 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with the
 * same message.
 */
static Class class$(String nomeClasse) {
	try {
		return Class.forName(nomeClasse);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
