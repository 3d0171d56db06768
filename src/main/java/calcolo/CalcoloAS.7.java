package calcolo;

import beansModel.AlvirexModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Vector;

import modelEntity.CalcoloAsSet;
import modelSession.ModelloN;
import modelSession.Posizione;

/** 
* Calcolo dati. 
*/ 
public class CalcoloAS 
{ 
	private static Vector ricaviTotaliPerPuntoMinori20Percento = null;
	private double ricavoDichiaratoTotale			=	0;
	private Vector listaStudi						= 	null;
	private Vector listaStudiTotale					= 	null; //listaStudi comprende i quadri M quotati dall utente, mentre questa anche quelli nn quotati

	private Vector messaggioErrore					= 	null;
	private ModelloN modelloN						=	null;
	private double[][] listaStudiMinori20Perc		=	null;
	private double ricavoMinimo						= 	0;
	private double ricavoStimato					= 	0;
	private String[] listaCvCvProd					=	null;
	private double[] listaCoefficentiPersonale  	= 	null;
	private double[] listaCoefficentiCostoDelVenduto= 	null;
	private double[] listaCoefficentiContabileMagazzino=null; 
	private double[][] listaCoefficentiContabile 	= 	null;
	private int indiceStudio 						= 	0;
  	/**
  	 * Number of accounting coefficients read per study, taken from columns 1 to 4 of each
  	 * coefficient row.
  	 */
  	private int NUMERO_COEFFICENTI_CONTABILE       	= 	4;
	private String    fieldMessaggioAggi            =   new String();
	private boolean ivaForzata;
	
	/** Torna un array di double in cui: arr[i][0] = punto x, arr[i][1] = ricavoComples,
	  * arr[i][2] = boolean prevalencyOfUSM13U  */
	public static double[][] getMarginali(Object[][] ricavoComplessivo){
		// Static state shared by all instances; each call drops the previous result.
		ricaviTotaliPerPuntoMinori20Percento =  null;
		// The sort works in place, so the caller's array comes back reordered.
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
		for(int i=0;i<ricavoComplessivo.length;i++){
			puntoAux = ((Double)ricavoComplessivo[i][0]).doubleValue();
			ricavo = ((Double)ricavoComplessivo[i][1]).doubleValue();
			int j=i+1;
			if(j<ricavoComplessivo.length){
				// Point 99 is never merged, so each row at 99 stays a separate entry in aux. The
				// merge relies on the earlier sort putting equal points next to each other.
				// Example: (1,100),(1,50),(2,30) become (1,150),(2,30).
				while((puntoAux == ((Double)ricavoComplessivo[j][0]).doubleValue())&&(puntoAux != 99)){
					ricavo = ricavo + ((Double)ricavoComplessivo[j][1]).doubleValue();
					j++;
					if(j==ricavoComplessivo.length) break;
				}//fine while
				// Set so that the loop's i++ lands on the first row of the next point.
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
				// A row is kept only when all of these hold: it is not RICAG, its point is not 99,
				// and it lies at the current merged point. It must also either be at most 20% of
				// that point's total, or sit at a point with a prevalent SM13U while not being
				// SM13U itself. Example: point 3 totals 1000, so a row of 150 is 15% and is kept.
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
	
		// With no qualifying row the method returns null and the static vector stays null.
		if(count>0){	
			double[][] arr = new double[count][3];
			for(int i=0;i<count;i++){
				arr[i][0] = ((double[])arrRit.elementAt(i))[0];
				arr[i][1] = ((double[])arrRit.elementAt(i))[1];
				arr[i][2] = ((double[])arrRit.elementAt(i))[2];		
			}//ora 'arr' in cui si memorizzano i punti x e le relative y minori del 20 percento
			//ma mantenendo i punti ripetuti se ci fossero.............
			
			ricaviTotaliPerPuntoMinori20Percento = new Vector();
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
			
			// Consecutive rows at the same point are summed into slot tt of the static vector, and
			// a new point opens a new slot.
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
			// The returned array keeps repeated points; the per-point sums live only in the static
			// vector.
			return arr;
		}else
			return null;
	}
	
	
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
					// An SM13U row stops being prevalent as soon as any row at the same point has
					// a strictly larger ricavo, so ties still count as prevalent. Example: at
					// point 2, SM13U 500 against another row of 300 keeps point 2.
					if((((double[])aux.elementAt(j))[x]==((Double)ricavoComplessivo[g][x]).doubleValue()) && (((double[])aux.elementAt(j))[y]<((Double)ricavoComplessivo[g][y]).doubleValue())){
						prevalent = false;
						break;
					}
				}
				// Points are stored as Double, so later contains() calls must pass a Double of the
				// same value.
				if(prevalent == true) ritorno.add(new Double(((double[])aux.elementAt(j))[x]));
			}
			return ritorno;
		}
	}
	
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
					// An SM80U point qualifies only if some RICAG row sits at exactly the same
					// point.
					if(((double[])aux.elementAt(j))[x]==((double[])aux1.elementAt(g))[x]){
						prevalent = true;
						break;
					}
				}
				// Any row with a code other than SM80U or RICAG, at any point, empties the result
				// for every point, not only for its own.
				if(aux2.size()!=0) prevalent = false;
				if(prevalent == true) ritorno.add(new Double(((double[])aux.elementAt(j))[x]));
			}
			return ritorno;
		}
	}
	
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
				// Same rule as for SM80U: a single row with another code anywhere leaves the set
				// empty.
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
		// With ritorno 0 the division yields Infinity or NaN rather than an exception.
		return (ricavo*100)/ritorno;
	}

	/** Torna l'oggetto Posizione presente alla riga indicata nella listaStudi. */ 	
	private Posizione getPosizione(int indiceStudio) {
		return (Posizione)getValore(indiceStudio,2);
	}

	/** Torna l'oggetto Posizione presente alla riga indicata dalla listaStudiTotale. */ 	
	private Posizione getPosizioneAll(int indiceStudio) {
		return (Posizione)getValoreAll(indiceStudio,2);
	}	

    /** Torna il valore (0/1) indicante l'annotazione sul quadro del modello M. */ 	
	private boolean getQuadro_M_AnnotazioneDistinta(int riga) {
		return ((Boolean)getValoreAll(riga,1)).booleanValue();
	}

    /** Torna il codice studio del quadro M alla riga indicata. */ 		
	private String getQuadro_M_CodiceStudio(int riga) {
		return (String)getValoreAll(riga,3);
	}

    /** Torna il ricavo dichiarato in ogni quadro M. */ 	
	private double getRicavo(int riga) {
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
		// ricavo = F00101 + F00201 - F00202 + (F00701 - F00702) - (F00601 - F00602). Example: 1000
		// + 200 - 50 + (300 - 100) - (80 - 30) = 1300.
		ricavo = ricaviIniziali+getVal("F00201",riga)-getVal("F00202",riga)+differenzaFINALE-diffRanze;
		// Only SM81U and TG72B add an extra field to the sum.
		if(getPosizione(riga).getChiave().getCodiceStudio().equalsIgnoreCase("SM81U")) ricavo += getVal("D04301",riga);
		else if(getPosizione(riga).getChiave().getCodiceStudio().equalsIgnoreCase("TG72B")) ricavo += getVal("D01401",riga);
		// A negative result is reported as 0.
		ricavo = max(0,ricavo);
		return ricavo;
	}
  
	/**
	 * Same formula as getRicavo(int), read straight from p. Every field used must be a
	 * NumericModel or the cast fails.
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
	 * Same formula over listaStudiTotale, which also holds the studies the user did not quote.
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
		// Reads from the study selected by the indiceStudio field, not from a parameter.
		double valore=(Double.valueOf(getPosizione(indiceStudio).getCampo(rigo).getValue())).doubleValue();
		return valore;
		}

 	/** Torna il valore double del campo della posizione alla riga indicata della listaStudi. 
 	*/
	private double getVal(String rigo,int riga) {	
		double valore=(Double.valueOf(getPosizione(riga).getCampo(rigo).getValue())).doubleValue();
		return valore;
		}

 	/** Torna il valore double del campo della posizione alla riga indicata della listaStudiTotale. 
 	*/
	private double getValAll(String rigo,int riga) {	
		// Column 2 of every row holds the Posizione.
		Posizione pach = (Posizione)((Object[])listaStudiTotale.elementAt(riga))[2];
		double valore=(Double.valueOf(pach.getCampo(rigo).getValue())).doubleValue();
		return valore;
		}


 	/** Torna il valore double del campo del modelloN. 
 	*/	
	private double getValN(String rigo) {	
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
		AlvirexModel x = modelloN.getCampo(nomeAttributoValuta);
		// A missing field and a field of another type both raise a plain Exception.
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
 	   try { 
		// Codes are built in listaStudi order, so row i of the coefficient set belongs to study i.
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
				// Columns 1 to 4 fill the accounting coefficients, column 3 is also read as the
				// personnel coefficient, and column 0 is not used.
				listaCoefficentiContabile[i][j] = Double.parseDouble(rigaCoefficenti[j+1]);
			}
			listaCoefficentiPersonale[i] = Double.parseDouble(rigaCoefficenti[3]);
			listaCoefficentiContabileMagazzino[i] = Double.parseDouble(rigaCoefficenti[5]);
			listaCoefficentiCostoDelVenduto[i] = Double.parseDouble(rigaCoefficenti[6]);
			listaCvCvProd[i] = rigaCoefficenti[7];
		 }
 		} catch (Exception e) { 
			// A failure is only printed. Arrays already allocated keep 0 or null in the rows not
			// reached.
			e.printStackTrace(); 
    } 
 } 

 	/** Torna, per ogni studio della listaStudiTotale, il progressivo, la percentuale
 	  * del suo ricavo sul totale dei ricavi dello stesso progressivo e la Posizione. */  	
	private Vector recuperoPercInciRicaviStudi() { 
 		Vector inciRicaviPartitiva = new Vector(); 
 		double varAux = 0;
 		Object[] listaOrdinata = new Object[listaStudiTotale.size()];
 		// Sorting works on a copy, leaving listaStudiTotale in its original order.
 		listaStudiTotale.copyInto(listaOrdinata); 
		Arrays.sort(listaOrdinata,
						new Comparator(){ 
				    		 public int compare(Object o1,Object o2) { 
 				  			// Progressivi are parsed as int, so a non-numeric value throws
 				  			// NumberFormatException during the sort.
 				  			return Integer.parseInt(((Posizione)(((Object[])o1)[2])).getChiave().getProgressivo()) - Integer.parseInt(((Posizione)(((Object[])o2)[2])).getChiave().getProgressivo());
				     } 
				 	} 
				);	
		//raggruppa per progressivo sommando i ricavi degli studi
		Vector singoloRaggruppamento = new Vector();
		double accum = 0;
		int k = 0;
		for(int i=0; i<listaOrdinata.length;){
			accum = Double.valueOf(((Posizione)(((Object[])listaOrdinata[i])[2])).getChiave().getProgressivo()).doubleValue();
			varAux = ((Double)((Object[])listaOrdinata[i])[0]).doubleValue();
				// After the sort, equal progressivi are adjacent, so k ends on the last row of the
				// current group.
				for(int m=k+1; m<listaOrdinata.length; m++){
					if(accum == Double.valueOf(((Posizione)(((Object[])listaOrdinata[m])[2])).getChiave().getProgressivo()).doubleValue()){
						varAux = varAux + ((Double)((Object[])listaOrdinata[m])[0]).doubleValue();
						k = m;
					}
				}
			singoloRaggruppamento.addElement(new double[]{accum,varAux});
			// Moves k, and then i, to the first row of the next group. Example: progressivi 1,1,2
			// with ricavi 100,300,50 give groups (1,400) and (2,50), then shares of 25%, 75% and
			// 100%.
			k++;
			i=k;
		}
		//calcola l'incidenza percentuale di ogni studio sul totale del suo progressivo
		double inciRicaviPercentuale = 0;
 		for(int l=0; l<singoloRaggruppamento.size(); l++) {
 			for(int p=0; p<listaOrdinata.length; p++) {
 				if(((double[])singoloRaggruppamento.elementAt(l))[0] == Double.valueOf(((Posizione)(((Object[])listaOrdinata[p])[2])).getChiave().getProgressivo()).doubleValue()){
 					// A group total of 0 yields NaN or Infinity rather than an exception.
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
 		// An empty list makes this a no-op; the list must not be null.
 		if(this.listaStudiMinori20Perc.length == 0) return;
 		ordinaStudi20Percento();
 		spalmaStudiMinori20Perc(this.sommaStudiMinori20Perc(),this.recuperoPercInciRicaviStudi()); 
 	} 
 	
 	/** Ripristina i dati originali del modelloN e delle posizioni. */
 	private void ripristinaTabelle() { 
			scriviTrace("Inizio ripristinaDatiOld() di modelloN");
			modelloN.ripristinaDatiOld();
			scriviTrace("Fine ripristinaDatiOld  di modelloN");
			// Only positions in listaStudi are restored; rows present only in listaStudiTotale are
			// not touched.
			for(int i = 0; i<listaStudi.size(); i++) {
				scriviTrace("Inizio ripristinaDatiOld() di Posizione");
				getPosizione(i).ripristinaDatiOld();
				scriviTrace("Fine ripristinaDatiOld  di Posizione");	
			}
 				
 } 
}
