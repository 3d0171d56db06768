package calcolo;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import modelSession.Posizione;

public class CalcoloAS
{
	private double ricavoDichiaratoTotale = 0;
	
	private Vector listaStudi = null;
	
	private Vector listaStudiTotale = null;
	
	private double ricavoTotale = 0;
	
	private double ricavoTotaleAll = 0;
	
	private double ricavoTotale_N08 = 0;
	
	private double ricavoTotale_N05 = 0;
	
	private double ricavoTotale_N06 = 0;
	
	private double ricavoTotale_N10 = 0;
	
	private double ricavoTotale_F12 = 0;
	
	private double ricavoMinimo = 0;
	
	private double ricavoStimato = 0;
	
	private double listaPercentualiRicavi[] = null;
	
	private double listaPercentualiRicavi_N08[] = null;
	
	private double listaPercentualiRicavi_N05[] = null;
	
	private double listaPercentualiRicavi_N06[] = null;
	
	private double listaPercentualiRicavi_N10[] = null;
	
	private double listaPercentualiRicavi_F12[] = null;
	
	private int indiceStudio = 0;
	
	private double aliquotaMedia = Double.NaN;
	
	private boolean ivaForzata;
	
	private double ivaRicavoStimato = Double.NaN;
	
	private double ivaRicavoMinimo = Double.NaN;
	
	// ===================================================================================
	// METODI DI CALCOLO
	// ===================================================================================
	
	/** Calcolo l'IVA */
	
	private void calcolaIva() throws Exception
	{
		// The rate stays 0 when N04401 is non-zero, and ivaForzata is reset first, so a repeat
		// call never keeps a stale flag.
		double aliquota = 0;
		this.ivaForzata = false;
		
		// Only when N04401 is zero is an average rate derived from the N fields.
		if (getValN("N04401") == 0)
		{
			// aliquota media in percentuale; oltre il 20%, negativa o non calcolabile viene forzata al 20%
			double percentuale = (((getValN("N04701") + getValN("N04801") - getValN("N04901")) / (getValN("N04501") + getValN("N04601")) * 100));
			
			// A zero denominator gives NaN or infinity, so those cases share the 20 fallback with
			// rates above 20 and set ivaForzata.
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
		
		// Reads ricavoMinimo, ricavoStimato and ricavoDichiaratoTotale as they are now, so those
		// must be set before this runs. With minimo 10000, dichiarato 8000 and rate 20 the result
		// is 400.
		this.ivaRicavoMinimo = max(0, Math.round((this.ricavoMinimo - this.ricavoDichiaratoTotale) * this.aliquotaMedia / 100d));
		this.ivaRicavoStimato = max(0, Math.round((this.ricavoStimato - this.ricavoDichiaratoTotale) * this.aliquotaMedia / 100d));
	}
	
	/** Calcola la percentuale di ricavo per ogni studio */
	
	private void calcolaPercentualeRicavoPerStudio()
	{
		this.listaPercentualiRicavi = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			// Share of the total, e.g. 300 out of 1200 gives 0.25. A total of zero or less gives 0
			// for every study instead of dividing.
			this.listaPercentualiRicavi[i] = (this.ricavoTotale > 0 ? getRicavo(i) / this.ricavoTotale : 0);
			
			// Each element of listaStudi is an Object[] with the Posizione at index 2.
			String titoloStudio = ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getCodiceStudio() + " (" + ((Posizione)((Object[])this.listaStudi.elementAt(i))[2]).getChiave().getProgressivo() + ")";
			scriviTrace("Percentuale ricavi "+titoloStudio+" = "+this.listaPercentualiRicavi[i]);
		}
	}
	
	/** Calcola la percentuale di ricavo F12 per ogni studio */
	
	private void calcolaPercentualeRicavoPerStudio_F12()
	{
		this.listaPercentualiRicavi_F12 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		
		if (this.ricavoTotale_F12 > 0)
		{
			// The field indiceStudio is the loop counter because caricaCampiPersonale_F12 reads
			// the current study through it. Studies whose personale value is not positive keep 0.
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
		this.listaPercentualiRicavi_N05 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			// This exclusion list must match the one in calcolaRicavoTotale_N05. Otherwise the
			// remaining shares no longer add up to 1 against that total.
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
		this.listaPercentualiRicavi_N06 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			// This exclusion list must match the one in calcolaRicavoTotale_N06.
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
		this.listaPercentualiRicavi_N08 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			// This exclusion list must match the one in calcolaRicavoTotale_N08.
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
		this.listaPercentualiRicavi_N10 = new double[this.listaStudi.size()];
		
		Object studio[] = null;
		for (int i = 0; i < this.listaStudi.size(); i++)
		{
			String codiceStudio = getPosizione(i).getChiave().getCodiceStudio();
			
			// This exclusion list must match the one in calcolaRicavoTotale_N10.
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
		// This replaces listaPercentualiRicavi with an array sized on listaStudiTotale, so its
		// indices no longer follow listaStudi.
		this.listaPercentualiRicavi = new double[this.listaStudiTotale.size()];
		
		Object studio[] = null;
		
		// Calcolo il ricavo totale per tutti gli studi
		calcolaRicavoTotaleAll();
		
		// Runs after calcolaRicavoTotaleAll, whose total is the divisor here.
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
		double valoreDaCalcolare;
		double valore;
		
		valoreDaCalcolare = 0;
		valore = 0;
		
		// Ordino la listaStudiTotale in base al progressivo dello studio
		Object listaOrdinata[] = new Object[this.listaStudiTotale.size()];
		// Sorting works on a copy, so the order of listaStudiTotale is left unchanged.
		this.listaStudiTotale.copyInto(listaOrdinata);
		
		Arrays.sort(listaOrdinata, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				// Progressivi are compared as integers, and a non-numeric progressivo throws
				// NumberFormatException.
				return Integer.parseInt(((Posizione)((Object[])arg0)[2]).getChiave().getProgressivo()) - Integer.parseInt(((Posizione)((Object[])arg1)[2]).getChiave().getProgressivo());
			}
		});
		
		int i = 0;
		int j = 1;
		Vector ricaviPunti = new Vector();
		Object ricaviPunto[] = null;
		
		// Consecutive studies with the same progressivo merge into one {progressivo, ricavo} pair,
		// while each 99 stays on its own. Progressivi 1,1,2,99,99 with ricavi 100,50,30,10,20 give
		// {1,150}, {2,30}, {99,10}, {99,20}.
		while (i < listaOrdinata.length)
		{
			valoreDaCalcolare = Double.valueOf(((Posizione)((Object[])listaOrdinata[i])[2]).getChiave().getProgressivo()).doubleValue();
			valore = getRicavo(((Posizione)((Object[])listaOrdinata[i])[2]));
			while (j < listaOrdinata.length && (valoreDaCalcolare != 99 && valoreDaCalcolare == Double.valueOf(((Posizione)((Object[])listaOrdinata[j])[2]).getChiave().getProgressivo()).doubleValue()))
			{
				valore += getRicavo(((Posizione)((Object[])listaOrdinata[j])[2]));
				// Moving i onto the last merged study lets the i++ below skip past the whole
				// group.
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
		// The total is reset first, so repeated calls give the same value.
		this.ricavoTotale = 0;
		
		for (int i = 0; i < this.listaStudi.size(); i++)
			this.ricavoTotale += getRicavo(i);
		
		scriviTrace("Ricavo Totale = "+this.ricavoTotale);
	}
	
	/** Calcolo il ricavo totale F12 */
	
	private void calcolaRicavoTotale_F12()
	{
		// There is no reset here, so each call adds onto the previous ricavoTotale_F12. The loop
		// also leaves indiceStudio equal to the list size.
		for (this.indiceStudio = 0; this.indiceStudio < this.listaStudi.size(); this.indiceStudio++) {
			if (getValoreCampiPersonale(getPosizione(this.indiceStudio)) > 0)
				this.ricavoTotale_F12 += getRicavo(this.indiceStudio);
		}
		
		scriviTrace("Ricavo Totale F12 = "+this.ricavoTotale_F12);
	}
	
	/** Calcolo il ricavo totale sulla base dei ricavi del N05 */
	
	private void calcolaRicavoTotale_N05()
	{
		String codiceStudio;
		
		// There is no reset here, so each call adds onto the previous ricavoTotale_N05.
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
		String codiceStudio;
		
		// There is no reset here, so each call adds onto the previous ricavoTotale_N06.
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
		String codiceStudio;
		
		// There is no reset here, so each call adds onto the previous ricavoTotale_N08.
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
		String codiceStudio;
		
		// There is no reset here, so each call adds onto the previous ricavoTotale_N10.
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
		// There is no reset here, so each call adds onto the previous ricavoTotaleAll.
		for (int i = 0; i < this.listaStudiTotale.size(); i++)
			this.ricavoTotaleAll += getRicavoAll(i);
	}
	
	/** Torna le coppie di campi contabili dei ricavi */
	
	private String[][] caricaCampiContabile()
	{
		String campiContabile[][] = null;
		
		// Each pair holds an F field and an N field, and a new array is built on every call.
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
		String campiContabileMagazzino[][] = null;
		
		campiContabileMagazzino = new String[][] {{"F01201", "N02001"},
												{"F01301", "N02201"}
											};
		
		return campiContabileMagazzino;
	}
	
	/** Torna i campi D05501, N02101, D05601, N02301 di Esistenze/Rimanenze di prodotti finiti */
	
	private String[][] caricaCampiEsistenzeRimanenzeProdottiFiniti()
	{
		String campi[][] = null;
		
		campi = new String[][] {{"D05501", "N02101"},
								{"D05601", "N02301"}
							};
		
		return campi;
	}
	
	/** Determino l'insieme di campi del personale - F12 */
	
	private String[] caricaCampiPersonale_F12()
	{
		String campiPersonale[] = null;
		
		// La scelta dipende dal campo A piu alto presente nella posizione
		
		Posizione posizione = null;
		
		posizione = getPosizione(this.indiceStudio);
		
		// The checks go from the highest A field down, and the first one present decides.
		if (posizione.getCampi().get("A01901") != null)
			campiPersonale = new String[] {"A00101", "A00201", "A00301", "A00401", "A00501", "A00601", "A00701", "A00801", "A00901", "A01001", "A01101"};
		else if (posizione.getCampi().get("A01801") != null)
		{
			// With A01801, the presence of A01102 drops A01101 from the set, leaving 10 fields
			// instead of 11.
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
}
