/*
 * Computes the outcome of a sector study for one Posizione and writes it back into that position's
 * fields. The constructor runs the whole calculation: declaration models 1, 4 and 8 go through
 * runProf, which works on the G fields, and all others go through run. Before run, salvaCampiAggi
 * and scorporaValoriQuadroAF may scale a set of A and F fields by one minus calcolaCoefficente,
 * and ricopriCampiAggi restores them afterwards. Both paths derive a declared amount and an
 * average VAT rate, give the vectors from the subclass hooks getAD and getRegressione to a Motore,
 * and apply study-specific discounts to the expected and minimum revenue. They then store the
 * results, cluster probabilities and congruity flag, and build the study's economic indicators by
 * reflection. The other helpers read plain fields and multiple-unit records for subclasses, find
 * territorial clusters through CalcoloSet, and collect models through addRegr, addTerr and
 * addPondTerr for the getValori accessors.
 */
package calcolo;

import beansModel.ButtonModel;
import beansModel.CodFiscModel;
import beansModel.CodiceCatastaleModel;
import beansModel.AlvirexModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;

import common.IConst;
import common.MetodiUtili;

import controlli.GericoControllo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.util.UtilityGerico;

import modelEntity.CalcoloSet;

import modelSession.FornituraAS;
import modelSession.Marginali;
import modelSession.Posizione;

import v8e1moto.Esito;
import v8e1moto.Motore;

public abstract class Calcolo implements ICalcolo, IEsito{

    /**
     * Group selectors used by getColNew, getSociFam and getSociNew. No constant equals 5, and only
     * getSociFam has a case for A06, so a group number with no matching case leaves those methods
     * returning 0.
     */
    static final int A01 = 1;
    static final int A02 = 2;
    static final int A03 = 3;
    static final int A04 = 4;
    static final int A06 = 6;
    static final int A07 = 7;
    static final int A08 = 8;
    static final int A09 = 9;

    // aliquota media IVA determinata dal calcolo
    private double aliquotaMedia = Double.NaN;
    
    // Cluster territoriale calcolato
    protected int[] arrayClusterTerr = null;

	/** Utilizzato dagli studi col calcolo con riduzione (TD18U, TD20U, TD32U, TD35U, TM04U) */
	private CalcoloConRiduzione calcoloConRiduzione = null;
    
    protected int clusterGen;    
    /**
     * Per-cluster counts read by the no-argument impostaTerrPonderata. The total that method
     * divides by comes from the overridable getClustersTerritoriali() instead, so both must
     * describe the same units. While this field is null, that method's loop throws, and the
     * exception is only logged.
     */
    public double [] clustersTerritoriali = null;
	private GericoControllo [] controlliErrati;
    /**
     * Corrective factors from the second constructor's valori[0], or null when the one-argument
     * constructor is used. A non-null value makes run build the regression through
     * getRegressioneAS instead of passing getRegressione's vector straight to the Motore.
     */
    Vector fattoriCorrettivi = null;
    
    private String fieldMessaggioAggi = new String();
    private String fieldMessaggioRicavi = new String();
    
	/**
	 * Set by run or runProf. It is true when the rounded declared amount reaches the expected
	 * revenue and at least one of the three amounts is non-zero, or when all three are zero. It is
	 * written to the Congruo field as 0 for true and 1 for false.
	 */
	private boolean flagCongruo;
    /**
     * Built by run and runProf from the class names listed for the study. It stays null when the
     * calculation stops before that step, or when runProf hands over to runMarginali.
     */
    public Indice[] indici;
    /**
     * True when the computed VAT ratio was above 20, negative, NaN or infinite and 20 was used
     * instead. It is reset to false at the start of run and runProf.
     */
    private boolean ivaForzata;
    private double ivaRicavoMinimo = Double.NaN;                                     
    private double ivaRicavoStimato = Double.NaN;
    /**
     * Created only by runMarginali; null otherwise.
     */
    private Marginali marginali;
    /**
     * Taken from the second constructor's valori[1] and passed to getRegressioneAS as its last
     * argument.
     */
    boolean multiattivita = false;
    /**
     * Two slots of territorial-weight models. addPondTerr(model) and addPondTerr(model, 1) fill
     * slot 0, and addPondTerr(model, 2) fills slot 1. run replaces the whole array after the
     * reduced pass.
     */
    private Vector [] ponderazioneTerritoriale = new Vector[2];
    protected Posizione posizione;
    /**
     * Set by setPrecisione: the value from tabellaPrecisioneIndicatori when the study has an entry
     * (only TM04U, with 1000), otherwise 100.
     */
    private int precisione;
    /**
     * Cluster probabilities as four-character strings. They are filled by
     * trasformaProbComeSpecifica and written to the fields Prob1 to ProbN.
     */
    private String [] probabilita;
    public boolean quadroG = false;
    /**
     * Models collected through addRegr and returned as an array by getValoriRegressione; run
     * replaces the vector after the reduced pass.
     */
    private Vector regressione = new Vector();
    /**
     * Vector returned by getRegressioneAS when corrective factors are present; it goes to the
     * Motore in place of the plain regression.
     */
    public Vector regressioneAS = null;
    /**
     * Copy of getRegressione's vector taken before the trace label is inserted at index 0, so it
     * holds only the regression values handed to getRegressioneAS.
     */
    public Vector regressionePerEsito = null;
    /**
     * These results stay NaN until run, runProf or runMarginali assigns them. run and runProf read
     * the expected and minimum values back from the written fields, so those carry whatever
     * rounding the field models applied when written.
     */
    private double ricavoDichiarato = Double.NaN;
    private double ricavoMinAbbattuto = Double.NaN;
    private double ricavoMinimo = Double.NaN;
    private double ricavoStimato = Double.NaN;

	/**
	 * Becomes false as soon as any indicator reports coerente() equal to 1, or when
	 * eliminaIndicatoriEconomici zeroes a non-empty list of indicators. Nothing here sets it back
	 * to true.
	 */
	private boolean studioCoerente = true;
	/**
	 * Maps a study code to the simple names of indicator classes in package calcolo; filled by
	 * impostaIndicatoriPerStudio.
	 */
	private Hashtable tabellaIndicatoriEconomici = new Hashtable();
	/**
	 * Maps a study code to an indicator precision; setPrecisione falls back to 100 for codes not
	 * present.
	 */
	protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();
	protected int terrCoerenza;

    /**
     * Models collected through addTerr for getValoriTerritorialita; run replaces the vector after
     * the reduced pass.
     */
    private Vector territorialita = new Vector();       
    /**
     * Parsed from the TipRedd field, and 0 when that field is absent. hasTerritorialitaPonderata
     * uses this value, while impostaIndicatoriPerStudio reads the income type from the position's
     * key instead.
     */
    public int tipoReddito = 0;
    /**
     * Original string values of the fields scaled for aggi neutralization, keyed by field code. It
     * stays null until salvaCampiAggi runs.
     */
    private Hashtable valoriCampiSenzaAggi = null;
    
    /**
     * Leaves posizione null and runs no calculation. Every method here that reads the position
     * would throw until posizione is set.
     */
    public Calcolo(){ 
	}
    
    /**
     * The whole calculation runs inside this constructor. Because of that, the subclass overrides
     * of getAD, getRegressione and getDescrizioniGruppiOmogenei are called before any subclass
     * field initializer or constructor body has run.
     */
    public Calcolo(Posizione posizione){    	
        this.posizione = posizione;
        // A TipRedd value that is not an integer makes parseInt throw out of the constructor,
        // since nothing here catches it.
        if(posizione.getCampo("TipRedd") != null)
        	tipoReddito = Integer.parseInt( posizione.getCampo("TipRedd").getValue());
		
    	// ModelloDichiarazione must exist: for a missing field getCampo returns null and the
    	// getValue call throws. Codes 1, 4 and 8 take the compensi path, which reads the G fields;
    	// every other code takes the revenue path.
    	if( posizione.getCampo("ModelloDichiarazione").getValue().equals("1")
	        || posizione.getCampo("ModelloDichiarazione").getValue().equals("4")
	    	|| posizione.getCampo("ModelloDichiarazione").getValue().equals("8") ){
            quadroG = true;
            runProf();
    	} else {    		
    		double d = 0.0;
    		// Neutralization applies only when F00801 is positive and aggiCalcolabili agrees.
    		// getValore has no guard, so a missing or non-numeric F00801 throws out of the
    		// constructor.
    		if(getValore("F00801") > 0.0 && aggiCalcolabili()){
				// The originals are saved first so they can be restored afterwards and so
				// getDoubleValueAggi can read them again. The coefficient is computed from
				// unscaled values; for example, a coefficient of 0.2 scales a saved 50000 to 40000
				// for the run. run catches its own exceptions, so ricopriCampiAggi still restores
				// the fields after a failed calculation.
				salvaCampiAggi();
	    		double coefficente = calcolaCoefficente();
	            scorporaValoriQuadroAF((1 - coefficente));
	            run(); // in ogni caso
	            ricopriCampiAggi();
    		}else
                    {
                    run(); // in ogni caso
                    }
    		}
    }
    
    /**
     * valori[0] must be a Vector (or null) and valori[1] a Boolean, or the casts throw. This path
     * always calls run, never runProf, and never applies aggi neutralization, whatever the
     * declaration model.
     */
    public Calcolo(Posizione posizione, Object [] valori){
        fattoriCorrettivi = (Vector)valori[0];
        multiattivita = ((Boolean)valori[1]).booleanValue();
        this.posizione = posizione;
        if(posizione.getCampo("TipRedd") != null)
        	tipoReddito = Integer.parseInt( posizione.getCampo("TipRedd").getValue());
        run(); // in ogni caso
    }
    
    /**
     * Creates slot 0 on first use and appends, so models keep their insertion order.
     */
    protected void addPondTerr(AlvirexModel model){
        if(ponderazioneTerritoriale[0] == null)
            ponderazioneTerritoriale[0] = new Vector();
        ponderazioneTerritoriale[0].addElement(model);
    }
    
    /**
     * Only 1 and 2 address a slot. A negative value is logged first, but the array access still
     * throws ArrayIndexOutOfBoundsException to the caller, and so does 0 or any value above 2.
     */
    protected void addPondTerr(AlvirexModel model, int doppioPos){
    	if(doppioPos < 0){MetodiUtili.logEccezioni(new Exception());}
    	if(ponderazioneTerritoriale[doppioPos-1] == null){
            ponderazioneTerritoriale[doppioPos-1] = new Vector();}
        ponderazioneTerritoriale[doppioPos-1].addElement(model);
    }
    
    protected void addRegr(AlvirexModel model){
        regressione.addElement(model);
    }
    
    protected void addTerr(AlvirexModel model){
        territorialita.addElement(model);
    }
    
    /**
     * Returns false, and sets the aggi message, when contested production reaches the F00101 total
     * or other income reaches F00801. Contested production is F01401 + F01501 + F01201 - F01301
     * and other income is F00901 - F01001 + F01101, both floored at 0. For example, F00101 of
     * 100000 against contested production of 120000 gives false for most studies. SM13U, SM80U and
     * SM85U still pass when either pair is exactly equal. Any exception while reading is printed,
     * and the method returns true.
     */
    private boolean aggiCalcolabili(){
    	try{
    		double maxContestRicProd = max(getValore("F01401") + getValore("F01501") + getValore("F01201") - getValore("F01301"), 0.0);
    		double sommaRedditiDAltriTipi = max(getValore("F00901") - getValore("F01001") + getValore("F01101"),0.0);
    		double totaleAF = getValore("F00101");
    		double spCompLavoro = getValore("F00801");
    		if(maxContestRicProd >= totaleAF || sommaRedditiDAltriTipi >= spCompLavoro){
    			// Tuttavia la neutralizzazione e' calcolabile per gli studi SM13U, SM80U e SM85U se: totaleAF = maxContestRicProd oppure spCompLavoro = sommaRedditiDAltriTipi
    			if((posizione.getChiave().getCodiceStudio().equalsIgnoreCase("SM13U") ||
    					posizione.getChiave().getCodiceStudio().equalsIgnoreCase("SM80U") ||
    					posizione.getChiave().getCodiceStudio().equalsIgnoreCase("SM85U")) &&
    					(totaleAF == maxContestRicProd || spCompLavoro == sommaRedditiDAltriTipi)){
    				return true;
    			}
    			setMessaggioAggi(" (Neutralizzazione aggi non calcolabile)");
    			return false;
    		}
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return true;
    }
    
    /**
     * Returns F01901 + X00201 - X00101. If any of the three reads throws, the failure is logged
     * and 0 is returned, never a partial sum.
     */
    protected double calcolaAbbattimentoF12(){
        double importoAbbatt = 0;
        try{
            importoAbbatt = getDoubleValue("F01901") + getDoubleValue("X00201") - getDoubleValue("X00101");
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
        return importoAbbatt;
    }

    /**
     * Same formula and the same 0-on-failure rule as calcolaAbbattimentoF12.
     */
    protected double calcolaAbbattimentoSpeseLavDip(){
        double importoAbbatt = 0;
        try{
            importoAbbatt = getDoubleValue("F01901") + getDoubleValue("X00201") - getDoubleValue("X00101");
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
        return importoAbbatt;
    }
    
    /**
     * Returns (specComp - sommRedd) / ((totAF - contProd) + (specComp - sommRedd)). For example,
     * F00801 of 30000, other income of 10000, F00101 of 100000 and contested production of 20000
     * give 20000 / (80000 + 20000) = 0.2, so the constructor scales the saved fields by 0.8. When
     * aggiCalcolabili passed its main test, both differences are positive and the result lies
     * strictly between 0 and 1. There is no try here, so a failed read throws out of the
     * constructor.
     */
    private double calcolaCoefficente(){
    	double coeffic = 0;
    	double sommRedd = max(getValore("F00901") - getValore("F01001") + getValore("F01101"),0.0);
    	double totAF = getValore("F00101");
    	double specComp = getValore("F00801"); 
    	double contProd;
    	// For SM80U and SM85U contested production leaves out F01501. salvaCampiAggi saves, and so
    	// scales, F01501 only for those same two studies.
    	if(posizione.getChiave().getCodiceStudio().equals("SM80U") ||
    			posizione.getChiave().getCodiceStudio().equals("SM85U")){
    		contProd = max(0.0, getValore("F01401") + getValore("F01201") - getValore("F01301"));
    	}else{
    		contProd = max(0.0, getValore("F01401") + getValore("F01501") + getValore("F01201") - getValore("F01301"));
    	}
    	coeffic = (specComp - sommRedd)/((totAF - contProd)+(specComp - sommRedd));
    	return coeffic;
    }   

    /**
     * Runs only for the listed SK studies. It loads the class named calcolo.Calcolo plus the study
     * code and looks up a method getRegressioneEtaP with no parameters. getDeclaredMethod finds
     * only methods declared in that exact class, not inherited ones, and invoke fails unless this
     * object is an instance of that class. Any reflective or engine failure is logged, and
     * motore.calcolaEtaP is then skipped.
     */
    public void calcolaEtaP(Motore motore){        
    	if(   this.getCodiceStudio().equals("SK02U")
    	   || this.getCodiceStudio().equals("SK03U")
    	   || this.getCodiceStudio().equals("SK04U")
    	   || this.getCodiceStudio().equals("SK05U")
    	   || this.getCodiceStudio().equals("SK10U")
    	   || this.getCodiceStudio().equals("SK17U")
    	   || this.getCodiceStudio().equals("SK18U")
    	   || this.getCodiceStudio().equals("SK19U")
    	   || this.getCodiceStudio().equals("SK20U")
    	   || this.getCodiceStudio().equals("SK21U")
    	   || this.getCodiceStudio().equals("SK22U")
    	   ){
    		try{
    			Class clazz = Class.forName("calcolo.Calcolo" +this.getCodiceStudio());
    			Method metodo = clazz.getDeclaredMethod("getRegressioneEtaP",null);
            	Vector vectBetaEtaP = (Vector)metodo.invoke(this); 		
            	// The matrix is built before the label is inserted at index 0, so the label
            	// reaches only the trace file.
            	motore.setMatriceVariabiliRegressioneEtaP(Motore.vector2matrix(vectBetaEtaP));
            	vectBetaEtaP.insertElementAt("Regressione Etap",0);
                CalcoloSet.scriviTrace(vectBetaEtaP,IConst.ALVIREX_DATI+"trace.txt",true);
            	motore.calcolaEtaP();
    		}catch(Exception e){
    			MetodiUtili.logEccezioni(e);
    		}
    	}
    }

    /**
     * Returns the highest of 19, 18, 17, 16, 14, 13 and 12 whose A0..01 field exists, checked from
     * the top down. 15 is never probed, and 0 means none exists. Callers loop u from 1 to this
     * number and read every A0u01 field, so each lower-numbered field must exist too.
     */
    private int calcolaNumeroCampiPersonale(){
        if(posizione.getCampo("A01901") != null){
            return 19;
        }else{
	        if(posizione.getCampo("A01801") != null){
	            return 18;
	        }else{ 
		        if(posizione.getCampo("A01701") != null){
		            return 17;
	            }else{ 
		            if(posizione.getCampo("A01601") != null){
		                return 16;
		            }else{
			            if(posizione.getCampo("A01401") != null){
			                return 14;
		                }else{
			                if(posizione.getCampo("A01301") != null){
			                    return 13;
			                }else{
			                	if(posizione.getCampo("A01201") != null){
			                        return 12;
			                    }
			                }
		                }
	                }
	            }
            }
        }
        return 0;
    }
    
	/**
	 * Sums the overridable getClustersTerritoriali(); the base version returns an empty array,
	 * which gives 0. The method is called twice per iteration, so an override is evaluated
	 * repeatedly.
	 */
	protected double contaLocaliCompilati(){
		double totSedi = 0;
		for(int i=0; i<getClustersTerritoriali().length; i++){
			totSedi += getClustersTerritoriali()[i];
		}
		return totSedi;
	}
	
	/**
	 * Plain sum of the given counts; for example, {1, 2, 0, 1} gives 4. impostaTerrPonderata uses
	 * it as the divisor.
	 */
	protected double contaLocaliCompilati(double [] vett){
		double totSedi = 0;
		for(int i=0; i<vett.length; i++){
			totSedi += vett[i];
		}
		return totSedi;
	}
	
    /**
    *  Controllo su quadro multiplo
    * @param codice
    * @param valore
    */
    protected boolean controlloCampo(String codice, double valore) throws Exception{
        // Returns true as soon as one multiple-unit record holds a value exactly equal to valore,
        // compared with ==. getIndice gives the column of codice, and the record's entry at that
        // column is a field code that getDoubleValue resolves through the position. No records, an
        // unknown column or any failed read give false; a failure is also logged.
        try{
        	int numRec = posizione.getNumeroQuadriMultipli();
            int indiceCampo = getIndice(codice);
            double valCampo;
            for(int i = 0; i < numRec; i++){
            	valCampo = getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indiceCampo));
                if(valCampo == valore){ 
                	return true;
                }
            }
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
    	return false; 
    } 
    
    /**
     * Converte i fattori correttivi passati al motore in input da lire a euro
     * @param fattCorrettiviEuro
     */
	public Vector convertiFattoriCorrettivi(Vector fattCorrettiviEuro){
		// Despite the Euro and Lire names, every amount is divided by 1.93627 and rounded to two
		// decimals half-even; for example, 1936.27 becomes 1000.00. Element 2 must be a Vector of
		// double[2], whose [0] is copied as is and whose [1] is converted. Every other element
		// must be a Double, or the cast throws. The result is a new Vector.
		Vector fattCorrettiviLire = new Vector();
		int s = fattCorrettiviEuro.size();
		for(int i=0; i<s; i++){
			if(i==2){ //C'e' un vettore. Portare il vettore in euro
				int ss = ((Vector)fattCorrettiviEuro.elementAt(i)).size();
				Vector v = new Vector();
				for(int u=0; u<ss; u++){
					double [] vettL= new double [2];
					double att1 = ((double [])((Vector)fattCorrettiviEuro.elementAt(i)).elementAt(u))[1];
					att1 = att1 / 1.93627;
					BigDecimal dd = new BigDecimal(att1);
					dd = dd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
					double att2 = dd.doubleValue();
					vettL[0] = ((double [])((Vector)fattCorrettiviEuro.elementAt(2)).elementAt(u))[0];
					vettL[1] = att2;
					v.addElement(vettL);
				}
				fattCorrettiviLire.addElement(v);
			}else{ // Non c'e' un vettore ma un double. Portare il double in euro
				// Auto-unboxing divides the Double, and the rounded result is wrapped in a new
				// Double.
				Double attributLira = (Double)fattCorrettiviEuro.elementAt(i);
				attributLira = attributLira / 1.93627;
				BigDecimal dd1 = new BigDecimal(new Double(attributLira).doubleValue());
				dd1 = dd1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
				fattCorrettiviLire.addElement(new Double(dd1.doubleValue()));
			}
		}
		return fattCorrettiviLire;
	}
	
	/**
	 * Divides by the same factor and rounds to a whole number; for example, 193627 becomes 100000.
	 * runMarginali uses it on the declared and minimum amounts.
	 */
	private double convertiInEuro(double importo){
		return (double)Math.round(importo/1.93627);
	}
	
	/*
	 * Crea una tabella con la chiave rappresentata dal codice del campo del quadro principale
	 * da utilizzare per il calcolo dell'aggio e il valore rappresentato dall'importo del campo individuato
	 */
	private void creaTabellaPerAggi(){
		 Hashtable tabellaTemp = new Hashtable();
		 String codiceTemp = null;
	        for(int u=1; u<= calcolaNumeroCampiPersonale(); u++){
	            if(u < 10){
	                codiceTemp = "A00"+u+"01";
	            }else{ codiceTemp = "A0"+u+"01";}
	            tabellaTemp.put(posizione.getCampo(codiceTemp).getCode(), posizione.getCampo(codiceTemp).getValue());
	        }
	        tabellaTemp.put(posizione.getCampo("F01501").getCode(), posizione.getCampo("F01501").getValue());
	        tabellaTemp.put(posizione.getCampo("F02901").getCode(), posizione.getCampo("F02901").getValue());
	        tabellaTemp.put(posizione.getCampo("F01901").getCode(), posizione.getCampo("F01901").getValue());	       
	}

	/**
	 * Azzera i campi dei modelli degli indicatori economici.
	 * @param arrayIndici
	 * @throws Exception
	 */
	private void eliminaIndicatoriEconomici( String [] arrayIndici ) throws Exception{
		// Writes zero strings to the six fields of each listed indicator. A null array throws
		// NullPointerException. An empty array changes nothing and leaves studioCoerente as it
		// was.
		for(int j = 0; j < arrayIndici.length; j++){
			setValueInAlvirexModel( arrayIndici[j] + "_Calcolabile", "0");
            setValueInAlvirexModel( arrayIndici[j] + "_Coerente", "0");
            setValueInAlvirexModel( arrayIndici[j] + "_Segno", "0");
            setValueInAlvirexModel( arrayIndici[j] + "_ValoreCalcolato", "00000000");
            setValueInAlvirexModel( arrayIndici[j] + "_ValoreMinimo", "00000000");
            setValueInAlvirexModel( arrayIndici[j] + "_ValoreMassimo", "00000000");
            studioCoerente = false;
		}
	}
	
    /**
     * Takes a day of year from X00301 (day) and X00302 (month, shifted to the 0-based calendar
     * month) in a fixed non-leap reference year. It compares that with month index 4, day 31 (day
     * 151) of the same year. m is the share of the year left after the later of the two; for
     * example, month 9, day 1 (day 244) gives (365 - 244) / 365 ≈ 0.3315. GregorianCalendar is
     * lenient by default, so out-of-range days or months roll over instead of throwing.
     */
    protected double getAbbSconto() throws Exception {

        int i = new GregorianCalendar(2005,(int)getDoubleValue("X00302")-1,(int)getDoubleValue("X00301")).get(Calendar.DAY_OF_YEAR);  
        int j = new GregorianCalendar(2005, 4, 31).get(Calendar.DAY_OF_YEAR);
        double x = new GregorianCalendar(2005, 11, 31).get(Calendar.DAY_OF_YEAR);
        double m = (x-max(i,j))/365;
        // Worked example: F00101 of 100000, D01001 of 10 (capped at 20) and X00501 of 2000 give C
        // = 12000, B ≈ 3978.1 and I ≈ 1978.1. With X00401 of 1000, L = 1000, B1 = 1250 and X =
        // 250, so the result is min(2000, 250) = 250.
        double C = getDoubleValue("F00101")*min(getDoubleValue("D01001"),20)/100+getDoubleValue("X00501");
        double B = C*m;
        double I = B - getDoubleValue("X00501");
        double L = min(getDoubleValue("X00401"), I);
        double B1 = L / .8;
        double X = B1 - L;
        double abbSconto = min(getDoubleValue("X00501"),X);
        return abbSconto;

    }

    public double getAliquotaMedia() {
        return aliquotaMedia;
    }
   
    // Restituisce il cluster territoriale per tutti gli studi
    public int[] getArrayTerrCoerenza() { 		
		return arrayClusterTerr;
	}
    
    // Restituisce l'oggetto CalcoloConRiduzione per gli studi TD18U, TD20U, TD32U, TD35U, TM04U
	public CalcoloConRiduzione getCalcoloConRiduzione() {
		return calcoloConRiduzione;
	}
	
    
    /**
     *  Valore di un campo all'interno di un quadro multiplo
     * @param varLettura
     * @param numQuad
     */
    protected String getCampoQuadroMultiplo(String varLettura, int numQuad){
        // Returns the field code stored at varLettura's column for record numQuad, not that
        // field's value. It returns null when the column is unknown or the read fails, and the
        // failure is logged.
        int numQuadriInseriti = posizione.getNumeroQuadriMultipli(); 
        String campo = null;
        int indiceCampo = getIndice(varLettura);
        try{
             campo = (String)posizione.getQuadroMultiplo(numQuad, 2).elementAt(indiceCampo);    	
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
        return campo;
    }
    
    /**
     *  Se e' un'attivita' singola e compilato un solo quadro multiplo, 
     *  oppure sono compilati piu' quadri multipli
     *  e la territorialita' e' concorde,
     *  restituisce il cluster indicato.
     */
    protected int getCluster(String nomeFile, String[] arrayVarCluster, 
            boolean isAttivitaSingola, boolean isCodProv){
    	// A unit counts as filled when any of arrayVarCluster's raw values differs from the string
    	// "0", so an empty string counts here. With no units, or none filled, and a single
    	// activity, the cluster comes from the anagraphic CodiceCatastale. One filled unit gives
    	// that unit's cluster, taken from the value of its B00101 field. Several filled units give
    	// the first unit's cluster only if every other filled unit maps to the same cluster, else
    	// 0; for example, clusters 2, 2, 2 give 2 and 2, 2, 3 give 0. Any exception gives 0.
    	try{
	        int numQuadri = posizione.getNumeroQuadriMultipli();
	        int cont = 0;
	        Vector vect = new Vector();
	        int importoNonZero = 0;
	        //conta i quadri con variabili non nulle 
	        for(int i = 0; i < numQuadri; i++){
		            importoNonZero = 0;
		            for(int j = 0; j < arrayVarCluster.length; j++){
                    	if(!((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(arrayVarCluster[j]))).equals("0")){ 
                            importoNonZero ++;
		                }
		            }
		            if(importoNonZero != 0){
		                cont ++; // numero dei quadri con variabili non nulle  
		                vect.addElement( new Integer(i));
		            }
	        }
	        if( (numQuadri == 0 || cont == 0) && isAttivitaSingola){   //uscita del primo controllo
		        // The province lookup reports -1 for a code it cannot place, and that is turned
		        // into 0. The comunale lookup's result is returned as it comes, and an empty code
		        // gives 0 without a lookup.
		        if(isCodProv){
			        int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue("CodiceCatastale"));
			        if(clusterProv == -1)
			            return 0;
			        return clusterProv;
		        }else{
		        	if(getValue("CodiceCatastale").equals(""))
		        		return 0;
		            return CalcoloSet.getClusterTerritoriale(nomeFile, getValue("CodiceCatastale"));
		        }
	        }else{
        		if(vect.size() == 1){    //uscita del secondo controllo
        			if(isCodProv){
			            int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
			            if(clusterProv == -1)
			                return 0;
			            return clusterProv;
		        	}else{
		        		return CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
		        	}
        		}else{
		        	if(vect.size() > 1 ){    //uscita nei casi rimanenti (comprende il terzo controllo)
		        		int cluster = 0;
		        		if(isCodProv){
				            cluster = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
				            if(cluster == -1)
				            	cluster=0;
	        			}else{
	        				cluster = CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
	        			}
		        		// cont equals vect.size(), so this loop visits each filled unit after the
		        		// first.
		        		for(int i = 1; i < cont; i++){
		        			int clusterControllo = 0;
		        			if(isCodProv){
					            clusterControllo = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(i)).intValue(), 2).elementAt(getIndice("B00101"))));
					            if(clusterControllo == -1)
					            	clusterControllo=0;
		            		}else{
		            			clusterControllo = CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(i)).intValue(), 2).elementAt(getIndice("B00101"))));
		            		}
		        			if(cluster != clusterControllo) 
		        				return 0; 
		        		}
				        return cluster;
		        	}
		        	// Reached when no unit is filled and the activity is not single.
		        	return 0;
        		}
	        }
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
        return 0;
    }
    
    /**
     * Same selection as the other getCluster, except for several filled units. There, a unit whose
     * cluster differs from the first unit's is tolerated when both clusters are cluster1 or
     * cluster2, and the first unit's cluster is returned. For example, with cluster1 = 3 and
     * cluster2 = 4, units in 3, 4, 4 give 3, while units in 3, 5 give 0.
     */
    protected int getCluster(String nomeFile, String[] arrayVarCluster,
            boolean isAttivitaSingola, boolean isCodProv, int cluster1, int cluster2){
    	try{
	        int numQuadri = posizione.getNumeroQuadriMultipli(); 
	        int cont = 0;
	        Vector vect = new Vector();
	        int importoNonZero = 0;
	        //conta i quadri con variabili non nulle 
	        for(int i = 0; i < numQuadri; i++){
		            importoNonZero = 0;
		            for(int j = 0; j < arrayVarCluster.length; j++){                  
		                if (!((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(arrayVarCluster[j]))).equals("0")){
		                	importoNonZero ++;
		                }
		            }
		            if(importoNonZero != 0){
		                cont ++; // numero dei quadri con variabili non nulle
		                vect.addElement( new Integer(i));
		            }
	        }
	        if( (numQuadri == 0 || cont == 0) && isAttivitaSingola){   //uscita del primo controllo
		        if(isCodProv){
			        int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue("CodiceCatastale"));
			        if(clusterProv == -1)
			            return 0;
			        return clusterProv;
		        }else{
		        	if(getValue("CodiceCatastale").equals("")) {
		        		return 0;
		        	}
		            return CalcoloSet.getClusterTerritoriale(nomeFile, getValue("CodiceCatastale"));
		        }
	        }else{
        		if(vect.size() == 1){    //uscita del secondo controllo
        			if(isCodProv){
			            int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
			            if(clusterProv == -1)
			                return 0;
			            return clusterProv;
		        	}else{
		        		return CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
		        	}
        		}else{
		        	if(vect.size() > 1 ){    //uscita nei casi rimanenti (comprende il terzo controllo)
		        		int cluster = 0;
		        		if(isCodProv){
				            cluster = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
				            if(cluster == -1)
				            	cluster=0;
	        			}else{
	        				cluster = CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(0)).intValue(), 2).elementAt(getIndice("B00101"))));
	        			}
		        		for(int i = 1; i < cont; i++){
		        			int clusterControllo = 0;
		        			if(isCodProv){
					            clusterControllo = CalcoloSet.getClusterProvincia(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(i)).intValue(), 2).elementAt(getIndice("B00101"))));
					            if(clusterControllo == -1)
					            	clusterControllo=0;
		            		}else{
		            			clusterControllo = CalcoloSet.getClusterTerritoriale(nomeFile, getValue((String)posizione.getQuadroMultiplo(((Integer)vect.elementAt(i)).intValue(), 2).elementAt(getIndice("B00101"))));
		            		}
		        			if(cluster != clusterControllo){
		        				// Only the pair formed by the first unit's cluster and this unit's
		        				// cluster is checked, so several units alternating between
		        				// cluster1 and cluster2 all pass.
		        				if ((clusterControllo == cluster1 ||clusterControllo == cluster2) && (cluster == cluster1 || cluster == cluster2)){
		        				  continue;
		        				} 	
		        				else{
		        					return 0;
		        				}	
		        			}
		        		}
				        return cluster;
		        	}
		        	return 0;
        		}
	        }
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
        return 0;
    }
    
    /**
     * Maps the anagraphic CodiceCatastale with the lookup named by tipoTerritorialita, compared
     * case-insensitively. Only the regional lookup gets the "dati/" prefix on the file name. An
     * unknown type leaves -1; -1 or any exception gives 0.
     */
    protected int getClusterAnagrafico(String nomeFile, String tipoTerritorialita){
        int cluster = -1;
    	try {
        	if(tipoTerritorialita.equalsIgnoreCase("comunale")){
                cluster = CalcoloSet.getClusterTerritoriale(nomeFile, getValue("CodiceCatastale"));
            }
	        if(tipoTerritorialita.equalsIgnoreCase("provinciale")){
	        	cluster = CalcoloSet.getClusterProvincia(nomeFile, getValue("CodiceCatastale"));
	        }
	        if(tipoTerritorialita.equalsIgnoreCase("regionale")){
	        	cluster = CalcoloSet.getClusterRegionale("dati/"+nomeFile, getValue("CodiceCatastale"));
	        }
	        if(cluster == -1){
	            return 0;
	        } else{
	            return cluster;
	        }
    	} catch (Exception e) {
              MetodiUtili.logEccezioni(e);
    	}
    	return 0;
    }
    
    /**
     * Reads the listed fields from the position itself rather than from multiple-unit records.
     * When all of them equal the string "0" and the activity is single, the anagraphic
     * CodiceCatastale decides. Otherwise, including when nothing is filled and the activity is not
     * single, the value of B00101 decides. A missing field makes getValue throw, which is logged
     * and gives 0.
     */
    protected int getClusterSingolaUnitaLocale(String nomeFile, 
            String[] arrayVarCluster, boolean isAttivitaSingola, boolean isCodProv){
    	try{
	        int importoNonZero = 0;
	        for(int i = 0; i < arrayVarCluster.length; i++){
	            if(!getValue(arrayVarCluster[i]).equals("0")){
	                importoNonZero ++;
	            }
	        }
	        if( (importoNonZero == 0) && isAttivitaSingola){
	        	if(isCodProv){
		            int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue("CodiceCatastale"));
		            if(clusterProv == -1)
		                return 0;
		            return clusterProv;
	        	}else{
	        		if(getValue("CodiceCatastale").equals("")){
	        			return 0;
	        		}
	        		return CalcoloSet.getClusterTerritoriale(nomeFile, getValue("CodiceCatastale"));
	        	}
	        } else
	        	if(isCodProv){
		            int clusterProv = CalcoloSet.getClusterProvincia(nomeFile, getValue("B00101"));
		            if(clusterProv == -1)
		                return 0;
		            return clusterProv;
		    	} else{
		    		return CalcoloSet.getClusterTerritoriale(nomeFile, getValue("B00101"));
		        }   		
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}

    	return 0;
    	
    }
    
	/**
	 * Base version with no clusters; subclasses override it to feed contaLocaliCompilati().
	 */
	protected double[] getClustersTerritoriali(){
		return new double[0];
	}
	
    /*
     * Restituisce per ciascun cluster territoriale (provinciale, regionale o comunale)
     * il numero di unita' locali compilate nei quadri multipli.
     * Se nessun quadro multiplo risulta compilato e l'attivita' e' singola,
     * utilizza il codice catastale anagrafico.
     */

    protected double[] getClustersTerritoriali(String nomeFile, String[] arrayVarCluster, 
            boolean isAttivitaSingola, boolean isCodProv){
    	// Returns one count per cluster, in slot cluster - 1, so cluster numbers are 1-based. The
    	// array length depends on the cluster file, and is 5 when the file is not listed. A unit
    	// counts when its raw B00101 value is not blank and any listed value is neither "" nor
    	// "0". For example, legno.txt with units in clusters 2, 2 and 4 gives {0, 2, 0, 1}.
    	// Exceptions are printed, and the counts gathered so far are returned.
    	int clusterTerritoriale = 0;
    	boolean attivitaMultipla = false;
    	double [] clustersTerritoriali = new double [5];
    	try{
	        String codiceCatastale = "";
	        int importoNonZero = 0;
	        int cluster = 0;
	        int numQuadri = posizione.getNumeroQuadriMultipli();
	        
	        //per la dimensione dei cluster anche regionali
	        if(nomeFile.equals("abbigl.txt"))
	        	clustersTerritoriali = new double [9];
	        else if(nomeFile.equals("ceramica.txt") || nomeFile.equals("sm21ter.txt") || nomeFile.equals("commreg.txt"))
	        	clustersTerritoriali = new double [6];
	        else if(nomeFile.equals("comtr.txt") || nomeFile.equals("sd08ter.txt"))
	        	clustersTerritoriali = new double [7];
	        else if(nomeFile.equals("gentr.txt") || nomeFile.equals("mobili.txt") || nomeFile.equals("sd24bter.txt") || nomeFile.equals("sd33uter.txt") || nomeFile.equals("sg50treg.txt") || nomeFile.equals("sgprovtr.txt") || nomeFile.equals("traspro.txt"))
	        	clustersTerritoriali = new double [5];
	        else if(nomeFile.equals("legno.txt") || nomeFile.equals("lenti.txt") || nomeFile.equals("sd26uter.txt") || nomeFile.equals("sd28uter.txt"))
	        	clustersTerritoriali = new double [4];
	        else if(nomeFile.equals("sd10atr.txt"))
	        	clustersTerritoriali = new double [11];
	        else if(nomeFile.equals("sd20uter.txt"))
	        	clustersTerritoriali = new double [8];
	        else if(nomeFile.equals("sd32uter.txt"))
	        	clustersTerritoriali = new double [12];
	        
	        /*per i file regionali il cluster dell'impresa e' regionale*/
	        if(nomeFile.equalsIgnoreCase("commreg.txt") || nomeFile.equalsIgnoreCase("sg50treg.txt")){
        		attivitaMultipla = true;
        	}
	        
	        for(int i = 0; i < numQuadri; i++){
	        	codiceCatastale = (String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B00101"));
		        importoNonZero = 0;
		        for(int j = 0; j < arrayVarCluster.length; j++){
		            String variabile =  (String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(arrayVarCluster[j]));
		            if (!variabile.equals("") && 
		                    !variabile.equals("0"))
		            	importoNonZero ++;
		        }
		        if(codiceCatastale.trim().equals("") || importoNonZero == 0)
                	continue;
		        clusterTerritoriale = 1;
		        if(isCodProv){
		        	cluster = CalcoloSet.getClusterProvincia(nomeFile, codiceCatastale);
		        }else{
		        	if(attivitaMultipla)
		        		cluster = CalcoloSet.getClusterRegionale(IConst.ALVIREX_DATI+nomeFile, codiceCatastale);
		        	else
		        		cluster = CalcoloSet.getClusterTerritoriale(nomeFile, codiceCatastale);
		        }	 
	        	// A lookup result outside 1..length makes this index throw; the catch prints it
	        	// and the counts gathered so far are returned.
	        	clustersTerritoriali[cluster-1] ++;
	        }
	        // The anagraphic code is used only when no unit counted and the activity is single. A
	        // blank code then returns the all-zero array.
	        if(clusterTerritoriale == 0 && isAttivitaSingola){
	            String codice = getValue("CodiceCatastale");
	            if(codice.trim().equals(""))
                	return clustersTerritoriali;
	            if(isCodProv){
	                cluster = CalcoloSet.getClusterProvincia(nomeFile, codice);
	            }else{
	            	if(attivitaMultipla)
	            		cluster = CalcoloSet.getClusterRegionale(IConst.ALVIREX_DATI+nomeFile, codice);
	            	else
	            		cluster = CalcoloSet.getClusterTerritoriale(nomeFile, codice);
	            }
	            clustersTerritoriali[cluster-1] ++;
	        }
    	}catch (Exception e) {
            e.printStackTrace();
        }
        return clustersTerritoriali;
    }
    
	/*
	* Restituisce, a partire dall'indice 1, il numero di unita' locali compilate per
	* ciascun cluster territoriale; nell'elemento 0 riporta il cluster del codice
	* catastale anagrafico, oppure -1 se non presente.
	*/
	protected int[] getClustersTerritoriali(String nomeFile, String[] arrayVarCluster, 
		String tipoAnalisiTerritoriale){
		// Same unit selection, but the array is one slot longer. A unit's count goes to the index
		// equal to its cluster, and index 0 holds the cluster of the anagraphic CodiceCatastale,
		// or -1 when that field is missing or blank. For example, legno.txt with units in clusters
		// 2, 2, 4 and an anagraphic cluster 3 gives {3, 0, 2, 0, 1}. "provinciale" or "regionale",
		// in any case, pick that lookup; anything else uses the comunale one.
		int clusterTerritoriale = 0;
		int[] clustersTerritoriali = new int[6];
		try{
			String codiceCatastale = "";
			int importoNonZero = 0;
			int cluster = 0;
			int numQuadri = posizione.getNumeroQuadriMultipli();
			
			//per la dimensione dei cluster anche regionali
			if(nomeFile.equals("abbigl.txt"))
				clustersTerritoriali = new int [10];
			else if(nomeFile.equals("ceramica.txt") || nomeFile.equals("sm21ter.txt") || nomeFile.equals("commreg.txt"))
				clustersTerritoriali = new int [7];
			else if(nomeFile.equals("comtr.txt") || nomeFile.equals("sd08ter.txt"))
				clustersTerritoriali = new int [8];
			else if(nomeFile.equals("gentr.txt") || nomeFile.equals("mobili.txt") || nomeFile.equals("sd24bter.txt") || nomeFile.equals("sd33uter.txt") || nomeFile.equals("sg50treg.txt") || nomeFile.equals("sgprovtr.txt") || nomeFile.equals("traspro.txt"))
				clustersTerritoriali = new int [6];
			else if(nomeFile.equals("legno.txt") || nomeFile.equals("lenti.txt") || nomeFile.equals("sd26uter.txt") || nomeFile.equals("sd28uter.txt"))
				clustersTerritoriali = new int [5];
			else if(nomeFile.equals("sd10atr.txt"))
				clustersTerritoriali = new int [12];
			else if(nomeFile.equals("sd20uter.txt"))
				clustersTerritoriali = new int [9];
			else if(nomeFile.equals("sd32uter.txt"))
				clustersTerritoriali = new int [13];
	
			for(int i = 0; i < numQuadri; i++){
				codiceCatastale = (String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B00101"));
				importoNonZero = 0;
				for(int j = 0; j < arrayVarCluster.length; j++){
					String variabile =  (String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(arrayVarCluster[j]));
					if (!variabile.equals("") && 
							!variabile.equals("0"))
						importoNonZero ++;
				}
				if(codiceCatastale.trim().equals("") || importoNonZero == 0)
					continue;
				
				if(tipoAnalisiTerritoriale.equalsIgnoreCase("provinciale"))
					cluster = CalcoloSet.getClusterProvincia(nomeFile, codiceCatastale);
				else if(tipoAnalisiTerritoriale.equalsIgnoreCase("regionale"))
					cluster = CalcoloSet.getClusterRegionale(IConst.ALVIREX_DATI+nomeFile, codiceCatastale);
				else
					cluster = CalcoloSet.getClusterTerritoriale(nomeFile, codiceCatastale);
				
				clustersTerritoriali[cluster]++;
			}
			
			// Unlike the double version, the anagraphic cluster is always filled in, not only as a
			// fallback when no unit counted.
			if(posizione.getCampo("CodiceCatastale") != null){
				String codice = getValue("CodiceCatastale");
				if(codice.trim().equals(""))
					clustersTerritoriali[0] = -1;
				else{
					if(tipoAnalisiTerritoriale.equalsIgnoreCase("provinciale")){
						cluster = CalcoloSet.getClusterProvincia(nomeFile, codice);
					}else if(tipoAnalisiTerritoriale.equalsIgnoreCase("regionale"))
						cluster = CalcoloSet.getClusterRegionale(IConst.ALVIREX_DATI+nomeFile, codice);
					else
						cluster = CalcoloSet.getClusterTerritoriale(nomeFile, codice);
					clustersTerritoriali[0] = cluster;
				}
			}
			else
				clustersTerritoriali[0] = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clustersTerritoriali;
	}
    
	/**
	 * Returns the formatted value of the field whose code sits at etichettaCampo's column for
	 * record nQuadroMultiplo. It returns "" when the column or the field is missing, and the
	 * failure is logged.
	 */
	protected String getCodice(int nQuadroMultiplo, String etichettaCampo){
		String codice = "";
		try {
			codice = getStringValue((String)posizione.getQuadroMultiplo(nQuadroMultiplo, 2).elementAt(getIndice(etichettaCampo)));
		} catch (Exception e) {
            MetodiUtili.logEccezioni(e);
		}

		return codice;
	}
	

	protected String getCodiceStudio(){
		return posizione.getChiave().getCodiceStudio();
	}
	
	/**
	 * Sums a pair of A..02 fields chosen by group and divides by 100; for example, group A01 with
	 * A01102 = 150 and A01202 = 50 gives 2.0. Groups 5 and 6 match no case and give 0. A failed
	 * read also gives 0, and it is logged.
	 */
	protected double getColNew(int grTer) throws Exception {
		double colNew = 0;
		try {
		    switch (grTer) {
		        case A01: case A07:
		            colNew = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100;
		            break;
		        case A02: case A08:
		            colNew = (getDoubleValue("A01202") + getDoubleValue("A01302")) / 100;
		            break;
		        case A03: case A04: case A09:
		            colNew = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100;
		            break;
		    }
		} catch (Exception e) {
            MetodiUtili.logEccezioni(e);
		}
		return colNew;
    }
	
	/**
	 * @return lista dei controlli errati
	 */
	public GericoControllo [] getControlliErrati(){
		return controlliErrati;
	}

	/**
	 * F01201 + F01401 - F01301; for example, 10000 + 5000 - 3000 = 12000. A failed read is logged
	 * and gives 0, since the sum is assigned only after all reads succeed.
	 */
	protected double getCv() throws Exception {
		double cv = 0;
		try {
			cv = getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301");
		} catch (Exception e) {
            MetodiUtili.logEccezioni(e);
		}
		return cv;
	}

    /**
     * As getCv, floored at 0.
     */
    protected double getCvCond() throws Exception {
        double cv = 0;
        try {
            cv = max(getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"), 0);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return cv;
    }
    
    /**
     * As getCv plus F01501; for example, 12000 plus F01501 of 2000 gives 14000.
     */
    protected double getCvProd() throws Exception {
        double cv = 0;
        try {
            cv = getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301") + getDoubleValue("F01501");
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return cv;
    }

    /**
     * As getCvProd, floored at 0.
     */
    protected double getCvProdCond() throws Exception {
        double cv = 0;
        try {
            cv = max(getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301") + getDoubleValue("F01501"), 0);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return cv;
    }

    /**
     * Reads numeric, list and button models through their doubleValue. A missing code, any other
     * model type, or any exception during the read prints the code and throws a new bare
     * Exception, so the original cause is not passed on.
     */
    protected double getDoubleValue(String codice) throws Exception {
        try {
            AlvirexModel model = posizione.getCampo(codice);
            if (model == null){
            	throw new Exception();
            }
            if (model instanceof NumericModel) {
            	return  ((NumericModel) model). doubleValue();
            } else if (model instanceof ListModel) {
            	return ((ListModel)model). doubleValue();
            } else if (model instanceof ButtonModel){
            	return ((ButtonModel)model). doubleValue();
            } else throw new Exception();
        } catch (Exception e) {
        	System.out.println("Codice in errore passato: " +codice);
        	throw new Exception();
        }
    }
    
	/**
	 * Works like getDoubleValue, except while neutralization applies. That condition is checked
	 * again on every call, and the check can set the aggi message.
	 */
	protected double getDoubleValueAggi(String codice) throws Exception {
        try {
			AlvirexModel model = posizione.getCampo(codice);
			if (model == null){
				throw new Exception();
			}
    		// The field is first overwritten with its saved original string and then read. After
    		// this call the position holds the unscaled value, not the scaled one.
    		if(getValore("F00801") > 0.0 && aggiCalcolabili()){
    			model.setValue((String)valoriCampiSenzaAggi.get(codice));
    		}
			if (model instanceof NumericModel) {
				return  ((NumericModel) model). doubleValue();
			} else if (model instanceof ListModel) {
				return ((ListModel)model). doubleValue();
			} else if (model instanceof ButtonModel){
				return ((ButtonModel)model). doubleValue();
			} else throw new Exception();
		} catch (Exception e) {
			System.out.println("Codice in errore passato: " +codice);
			throw new Exception();
		}
	}
	
    /**
     * Like getDoubleValue, except that numeric models are read by parsing their raw getValue
     * string instead of calling doubleValue. A non-numeric string ends in the same bare Exception.
     */
    protected double getDoubleValueEuro(String codice) throws Exception {
        try {
            AlvirexModel model = posizione.getCampo(codice);
            if (model == null){
            	throw new Exception();
            }
            if (model instanceof NumericModel) {
            	return new Double(((NumericModel) model).getValue()).doubleValue();
            } else if (model instanceof ListModel) {
            	return ((ListModel)model). doubleValue();
            } else if (model instanceof ButtonModel){
            	return ((ButtonModel)model). doubleValue();
            } else throw new Exception();
        } catch (Exception e) {
        	System.out.println("Codice in errore passato: " +codice);
        	throw new Exception();
        }
    }

	public boolean getFlagCongruita() {
		return flagCongruo;
	}
    
    /**
     * A is D06101, or the mean of D06201 and D06301 when D06101 is 0. P is at least 24, and
     * exactly 24 when the mean of F01201 and F01301 is 0. A is capped at (D04301 + D04201 +
     * D05201) / 1.364256 / P. For example, A = 2000, P = 24 and a cap sum of 100000 give a cap of
     * about 3054.1, so A stays 2000 and the result is 2000 × 1.364256 × 0.0412 ≈ 112.41. Failed
     * reads throw to the caller.
     */
    protected double getIncrSconto() throws Exception {
        
        double A = 0;
        double B = 0;
        
        if (getDoubleValue("D06101")!=0) {
            A = getDoubleValue("D06101");
        } else {
            A = (getDoubleValue("D06201") + getDoubleValue("D06301"))/2;
        }
        
        B = (getDoubleValue("F01201") + getDoubleValue("F01301"))/2;
        
        double P = 0;
        
        if (B == 0) {
            P = 24; 
        } else {
            P = max(24,(getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")-getDoubleValue("D05401"))/B);
        }
        
        double U = (getDoubleValue("D04301") + getDoubleValue("D04201") + getDoubleValue("D05201")) / 1.364256 / P;
        
        if (A > U) A = U;

        double r = 0.0412;
        
        double incrSconto = A * 1.364256 * r;
        
        return incrSconto;
        
    }

    /**
     * Same A as getIncrSconto, without the cap, then divided by 0.9588; for example, A = 2000
     * gives about 117.25. Both TM04U increment discounts use it.
     */
    protected double getIncrSconto2006() throws Exception {
       
        double A = 0;

        if (getDoubleValue("D06101")!=0) {
            A = getDoubleValue("D06101");
        } else {
            A = (getDoubleValue("D06201") + getDoubleValue("D06301"))/2;
        }
      
        double r = 0.0412;
        
        double incrSconto = A * 1.364256 * r / 0.9588;
        
        return incrSconto;
        
    }
    
    /**
     * Searches the code list of record 0 (second argument 2) case-insensitively. The last match
     * wins and -1 means not found. Callers pass the result to elementAt, so an unknown name throws
     * there.
     */
    protected int getIndice(String nomeVarLettura){
        int index = -1;
        int num = posizione.getQuadroMultiplo(0, 2).size();
        for(int j = 0; j < num; j++){
        if( ((String)posizione.getQuadroMultiplo(0, 2).elementAt(j)).
                equalsIgnoreCase(nomeVarLettura) ){
        index = j;
        }
        }
        return index;
    }

	public IIndice[] getIndici() {
		return indici;
	}

	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}                                                                                                                  
                                                                                                                       
	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}
	
	/**
	 * Share of filled units lying in cluster1 or cluster2, counted with getClustersTerritoriali
	 * without the single-activity fallback or the province lookup. For example, counts {1, 2, 0,
	 * 1, 0} with clusters 2 and 4 give 3, and 4 compiled units give 0.75. Units with a blank
	 * B00101 count in the divisor but not in the numerator. A cluster number outside 1..length
	 * throws before the try and reaches the caller, and equal cluster1 and cluster2 count that
	 * cluster twice.
	 */
	public double getLocaliTerritorConCluster(String nomeFileSet, 
            String[] arrayVariabili, int cluster1, int cluster2){
        double [] cluster = getClustersTerritoriali(nomeFileSet, arrayVariabili, false, false);
        double localiSenzaRipetizione =
        cluster[cluster1-1]+cluster[cluster2-1];
        try{
            double compilate = this.getUnitaLocaliCompilate(arrayVariabili);
            if(compilate == 0)
                return 0;
            return (localiSenzaRipetizione/compilate);
        }catch(Exception e){
            return 0;
        }
    }
    
	/**
	 * Restituisce l'oggetto marginali
	 */
	public Marginali getMarginali() {
		return marginali;
	}
	
    /**
     * Returns the varRicaviLett value of the record with the largest varSocietaLett value. Ties go
     * to the later record because of >=, and a record whose value is 0 still qualifies against the
     * starting 0. For example, values 2, 5, 5 with amounts 100, 200, 300 give 300. No records give
     * 0; a failed read is logged, and the amount found so far is returned.
     */
    protected double getMaxUnitaLocali(String varSocietaLett, String varRicaviLett) throws Exception{
        double maxSpesePersonale = 0;
        try{
			double maxUnitaLocali = 0;
			int numeroRec = posizione.getNumeroQuadriMultipli();
			int indDownSoc = getIndice(varSocietaLett);
			int indRicavi = getIndice(varRicaviLett);
			for(int i = 0; i < numeroRec; i++){
			    if(getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indDownSoc))>=maxUnitaLocali){
					maxSpesePersonale = getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indRicavi));
					maxUnitaLocali = getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indDownSoc));
			    }
			}
        }catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
		return maxSpesePersonale;
	}
        
    public String getMessaggioAggi() {
        return fieldMessaggioAggi;
    }
    
    public String getMessaggioRicavi() {
        return fieldMessaggioRicavi;
    }
    
    protected AlvirexModel getModel(String codice) throws Exception {
		AlvirexModel model = posizione.getCampo(codice);
		if (model == null){
			throw new Exception();
		}
		return model;
    }
    
    /**
     * Largest B02901 + B02902 over the records, capped at 365; for example, 200 + 180 gives 365.
     * No records give 0, and each failed read counts as 0 through getValue(int, String).
     */
    public double getPonderazione(){
    	int numeroRec = posizione.getNumeroQuadriMultipli();
    	double pond = 0;
    	double max = 0;
    	for(int i = 0; i < numeroRec; i++){
    		pond = getValue(i,"B02901")+
    		getValue(i,"B02902");
    		if(pond > max){max = pond;}
    	}
        if(max > 365){
            max = 365;
        }
        return max;
    }
    
    public Posizione getPosizione() {
        return posizione;
    }

    /**
     * riporta la precisione con cui vengono calcolati i valori degli indicatori
     */
    public int getPrecisione() {
        return precisione;
    }

    /**
     * The base version returns null. run calls this whenever corrective factors are present and
     * passes the result to the Motore and to clone, so without an override that path throws and
     * run's handler skips every later step.
     */
    protected Vector getRegressioneAS(Vector regressionePerEsito, Vector fattCorrettivi, boolean adeguam_eProfEProd) throws Exception {
        return null;
    }

    /**
     * Restituisce il ricavo minimo abbattuto determinato nel calcolo dei marginali.
     */
    public double getRicavoAbbattuto() {
        return ricavoMinAbbattuto;
    }

    public double getRicavoDichiarato() {
        return ricavoDichiarato;
    }

    public double getRicavoMinimo() {
        return ricavoMinimo;
    }

    public double getRicavoStimato() {
        return ricavoStimato;
    }
    
    /**
     * F00101 + F00201 - F00202, plus the change in stocks (F00701 - F00702) - (F00601 - F00602),
     * floored at 0. For example, 100000 + 5000 - 1000 + 8000 - 6000 = 106000. A failed read is
     * printed and gives 0.
     */
    public double getRicavoStudioAS(){
		try {
			double scorteInizio = getDoubleValue("F00601") - getDoubleValue("F00602");
			double scorteFine = getDoubleValue("F00701") - getDoubleValue("F00702");
			return  max(0.0,(getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + scorteFine - scorteInizio));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0.0;
    }
    
    /**
     * Each pair of A..02 fields is summed and divided by 100, and the first sum, when non-zero,
     * contributes one less than that, floored at 0. For example, group A01 with A01502 + A01602 =
     * 150, A01302 + A01402 = 100 and A01102 + A01202 = 0 gives 0.5 + 1 + 0 = 1.5. Group 5 matches
     * no case and gives 0, and a failed read is logged and also gives 0.
     */
    protected double getSociFam(int grTer) throws Exception {
        double etaAttualeImprenditore = 0;
        double etaAttualeConiuge = 0;
        double etaAttualeFiglio = 0;
        double sociFam = 0;
        try {
            switch (grTer) {
                case A01: case A07:
                    etaAttualeImprenditore = getDoubleValue("A01502") + getDoubleValue("A01602");
                    etaAttualeConiuge = getDoubleValue("A01302") + getDoubleValue("A01402");
                    etaAttualeFiglio = getDoubleValue("A01102") + getDoubleValue("A01202");
                    if ( etaAttualeImprenditore != 0 ) {
                        sociFam = max(0,etaAttualeImprenditore/100-1) + etaAttualeConiuge/100 + etaAttualeFiglio/100;
                    } else {
                        sociFam = etaAttualeFiglio/100 + etaAttualeConiuge/100;
                    }
                    break;
                case A02: case A08:
                    etaAttualeImprenditore = getDoubleValue("A01602") + getDoubleValue("A01702");
                    etaAttualeConiuge = getDoubleValue("A01402") + getDoubleValue("A01502");
                    etaAttualeFiglio = getDoubleValue("A01202") + getDoubleValue("A01302");
                    if ( etaAttualeImprenditore != 0 ) {
                        sociFam = max(0,etaAttualeImprenditore/100-1) + etaAttualeConiuge/100 + etaAttualeFiglio/100;
                    } else {
                        sociFam = etaAttualeFiglio/100 + etaAttualeConiuge/100;
                    }
                    break;
                case A03: case A04: case A09:
                    etaAttualeImprenditore = getDoubleValue("A01102") + getDoubleValue("A01202");
                    etaAttualeConiuge = getDoubleValue("A00902") + getDoubleValue("A01002");
                    etaAttualeFiglio = getDoubleValue("A00702") + getDoubleValue("A00802");
                    if ( etaAttualeImprenditore != 0 ) {
                        sociFam = max(0,etaAttualeImprenditore/100-1) + etaAttualeConiuge/100 + etaAttualeFiglio/100;
                    } else {
                        sociFam = etaAttualeFiglio/100 + etaAttualeConiuge/100;
                    }
                    break;
                case A06:
                    etaAttualeImprenditore = getDoubleValue("A01002") + getDoubleValue("A01102");
                    etaAttualeConiuge = getDoubleValue("A00802") + getDoubleValue("A00902");
                    etaAttualeFiglio = getDoubleValue("A00602") + getDoubleValue("A00702");
                    if ( etaAttualeImprenditore != 0 ) {
                        sociFam = max(0,etaAttualeImprenditore/100-1) + etaAttualeConiuge/100 + etaAttualeFiglio/100;
                    } else {
                        sociFam = etaAttualeFiglio/100 + etaAttualeConiuge/100;
                    }
                    break;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return sociFam;
    }
    
    /**
     * Same rule as getSociFam with two pairs: the first sum, when non-zero, counts one less than
     * its value over 100, floored at 0. For example, group A02 with A01602 + A01702 = 250 and
     * A01402 + A01502 = 100 gives 1.5 + 1 = 2.5. Groups 5 and 6 match no case and give 0.
     */
    protected double getSociNew(int grTer) throws Exception {
        double etaAttualeAltriSoci = 0;
        double etaAttualeSoc = 0;
        double sociNew = 0;
        try {
    	    switch (grTer) {
                case A01: case A07:
                    etaAttualeAltriSoci = getDoubleValue("A01502") + getDoubleValue("A01602");
                    etaAttualeSoc = getDoubleValue("A01302") + getDoubleValue("A01402");
                    if ( etaAttualeAltriSoci != 0 ) {
                        sociNew = max(0,etaAttualeAltriSoci/100-1) + etaAttualeSoc/100;
                    } else {
                        sociNew = etaAttualeSoc/100;
                    }
                    break;
                case A02: case A08:
                    etaAttualeAltriSoci = getDoubleValue("A01602") + getDoubleValue("A01702");
                    etaAttualeSoc = getDoubleValue("A01402") + getDoubleValue("A01502");
                    if ( etaAttualeAltriSoci != 0 ) {
                        sociNew = max(0,etaAttualeAltriSoci/100-1) + etaAttualeSoc/100;
                    } else {
                        sociNew = etaAttualeSoc/100;
                    }
                    break;
                case A03: case A04: case A09:
                    etaAttualeAltriSoci = getDoubleValue("A01102") + getDoubleValue("A01202");
                    etaAttualeSoc = getDoubleValue("A00902") + getDoubleValue("A01002");
                    if ( etaAttualeAltriSoci != 0 ) {
                        sociNew = max(0,etaAttualeAltriSoci/100-1) + etaAttualeSoc/100;
                    } else {
                        sociNew = etaAttualeSoc/100;
                    }
                    break;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return sociNew;
    }
   
    /**
     * Sums varSomma over records whose entry at varCondizionante's column is non-null; that entry
     * is the field code, not the field's value. A failed read stops the loop and is logged, and
     * the partial sum is returned.
     */
    protected double getSommaCondizionataUnitaLocali(String varSomma,
            String varCondizionante){
        double valSomma = 0;
        int numUnitaInserite = posizione.getNumeroQuadriMultipli();
        String avvioMezzoTrasp = null;
        String tsdMq = null;
        int indSomma = getIndice(varSomma);
        int indCondizionante = getIndice(varCondizionante);
        try {
        for(int i=0;i<numUnitaInserite;i++){
            if ((String) posizione.getQuadroMultiplo(i, 2).elementAt(indCondizionante) != null){ 
            valSomma += getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indSomma));
            }
        }
        }catch(Exception e){
              MetodiUtili.logEccezioni(e);
        }
        return valSomma;
    }   
  
    /**
     * When var is not a multiple-unit column, it is read as a plain field instead. Otherwise every
     * record is summed. A failure is logged and returns the partial sum, or 0 when the plain read
     * fails.
     */
    protected double getSommaUnitaLocali(String var){
        double valSomma = 0;
        int numUnitaInserite = posizione.getNumeroQuadriMultipli(); 
        String tsdMq = null;
        int indSomma = getIndice(var);
        try {
        	if(indSomma != -1){
        		for(int i=0;i<numUnitaInserite;i++){
		            valSomma += getDoubleValue((String)posizione.getQuadroMultiplo(i, 2).elementAt(indSomma));
        		}
        	}else{
        		return getDoubleValue(var);
        	}
        }catch(Exception e){
              MetodiUtili.logEccezioni(e);
        }
        return valSomma;
    }
    
    /**
     * arrayVariabili is a single column name. The method adds the raw value (second argument 0) of
     * each record whose comunale cluster, looked up from the value of its B00101 field, equals
     * cluster1 or cluster2. The one-record branch does the same for record 0 alone. Any exception
     * is swallowed, and the sum so far is returned.
     */
    protected double getSommaUnitaLocaliTerritoriale(String nomeFileSet, 
    		String arrayVariabili, int cluster1, int cluster2){
        double valSomma = 0;
        try {
	        int numUnitaInserite = posizione.getNumeroQuadriMultipli(); 
	        int indicePrimaLocale = 0;
	        if(numUnitaInserite == 0.0)
	        	return 0;
	        else if(numUnitaInserite == 1){
				int cluster = CalcoloSet.getClusterTerritoriale(
											nomeFileSet,getValue(
												(String)posizione.getQuadroMultiplo(indicePrimaLocale,
														2).elementAt(getIndice("B00101"))));
				if(cluster == cluster1 || cluster == cluster2){
					return Double.valueOf((String)posizione.getQuadroMultiplo(indicePrimaLocale,0).elementAt(getIndice(arrayVariabili))).doubleValue();
				}else
					return 0;
	        }else if(numUnitaInserite > 1){
	        	for(int i = 0; i < numUnitaInserite; i++){
	        		int cluster = CalcoloSet.getClusterTerritoriale(
											nomeFileSet,getValue(
												(String)posizione.getQuadroMultiplo(i, 2).
													elementAt(getIndice("B00101"))));
	        		if(cluster == cluster1 || cluster == cluster2){
		        		valSomma += Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).
							elementAt(getIndice(arrayVariabili))).doubleValue();
	        		}
	        	}
	        }    	
        } catch (Exception e) {}
        return valSomma;
    }
    
    /**
     * Restituisce la stringa contenente il valore della variabile passata
     */
    protected String getStringValue(String codice) throws Exception {
        // Returns the model's formatted value, unlike getValue, which returns the raw one.
        // Failures print the code and end in a bare Exception.
        try {
            AlvirexModel model = posizione.getCampo(codice);
            if (model == null){
            	throw new Exception();
            }
            return model.getFormattedValue();
        } catch (Exception e) {
        	System.out.println("Codice in errore passato: " +codice);
        	throw new Exception();
        }
    }

    /**
     * Restituisce il cluster territoriale di coerenza
     */
	public int getTerrCoerenza() {
		return terrCoerenza;
	}
    
    /**
     * Restituisce il cluster territoriale associato al codice catastale.
     * @param codCat
     */
    protected int getTerritorialita(String codCat){
        // Delegates to CodiceCatastaleModel's static lookup, unlike the CalcoloSet lookups
        // elsewhere, which take a cluster file name.
        int   clusterTerritoriale = 0;
        clusterTerritoriale = CodiceCatastaleModel.getClusterTerritoriale(codCat);
        return clusterTerritoriale;
    }

	/**
	 * Conta le unita' locali dei quadri multipli in cui almeno una delle variabili indicate e' compilata.
	 */

	protected double getUnitaLocaliCompilate(String[] arrayVariabili) throws Exception {
		// A value counts as filled when it parses as a number and is not exactly the string "0"
		// (so "0.0" counts), or when it does not parse and is not empty. For example, a record
		// with values "", "0" and "3" counts, and one with "" and "0" does not. An unknown column
		// or a failed read is logged, and the count so far is returned.
		double numeroRec = 0;
		try{
			int numUnitaLocaliInserite = posizione.getNumeroQuadriMultipli();
	        String occupati = null;
	        for(int j=0;j<numUnitaLocaliInserite;j++){
	            int dato = 0;
	            for(int i=0; i<arrayVariabili.length; i++){
	                occupati =(String) posizione.getQuadroMultiplo(j, 0).elementAt(getIndice(arrayVariabili[i])); 
                    try{
                        Double.parseDouble(occupati);
                        if (!occupati.equals("0"))
                            dato += 1;
                    }catch(NumberFormatException e){ 
                        if (!occupati.equals(""))
                            dato += 1;
                    }
	            }
	            if(dato>0)
	                numeroRec++;
	        }
	        return numeroRec;
	    }catch(Exception e){
              MetodiUtili.logEccezioni(e);
	    }
		return numeroRec;
	}

	/**
	 * Parses the raw value with no guard. A missing field throws NullPointerException, and a
	 * non-numeric value, including "", throws NumberFormatException to the caller.
	 */
	private double getValore(String campo) {
		Double valore = Double.valueOf(posizione.getCampo(campo).getValue());
		return valore.doubleValue();
	}
	
	public Hashtable getValoriCampiSenzaAggi() {
		return valoriCampiSenzaAggi;
	}
	
	/**
	 * doppioPos is the slot index itself: 0 holds what addPondTerr(model) and addPondTerr(model,
	 * 1) added, and 1 holds what addPondTerr(model, 2) added. A slot never filled is null, and
	 * size() then throws.
	 */
	public AlvirexModel [] getValoriPonderazioneTerritoriale(int doppioPos){
		AlvirexModel [] vectalues = new AlvirexModel[ponderazioneTerritoriale[doppioPos].size()];
		ponderazioneTerritoriale[doppioPos].copyInto(vectalues);
		return vectalues;
	}
	
	public String [] getValoriProbabilitaCluster() {
		return probabilita;
	}

	/**
	 * Returns a new array, but its elements are the same model objects the calculation writes
	 * into.
	 */
	public AlvirexModel [] getValoriRegressione() {
		AlvirexModel [] vectalues = new AlvirexModel[regressione.size()];
		regressione.copyInto(vectalues);
		return vectalues;
	}

	public AlvirexModel [] getValoriTerritorialita() {
		AlvirexModel [] vectalues = new AlvirexModel[territorialita.size()];
		territorialita.copyInto(vectalues);
		return vectalues;
	}
	
    protected String getValue(String nomecampo) throws Exception {
        AlvirexModel campo = posizione.getCampo(nomecampo);
        if (campo == null){
        	throw new Exception();
        }
        return campo.getValue();
    }
    
    /**
     * Restituisce il valore di un campo di tipo ValutaNumericModel.
     */
	protected double getValutaValue(String codice) throws Exception {
	    // Accepts only ValutaNumericModel and parses its raw value; any other type, a missing code
	    // or a non-numeric value throws.
	    AlvirexModel model = posizione.getCampo(codice);
	    if (model == null){
	    	throw new Exception();
	    }
	    if (model instanceof ValutaNumericModel) {
	    	return new Double(((ValutaNumericModel) model).getValue()).doubleValue();
	    } else throw new Exception();
	}

    /**
     *  il metodo indica se nella posizione sono presenti variabili
     *  di tipo territoriale con più possibilità territoriali  
     */
    public boolean hasDoppiaPonderata(){
        // True when the position defines ProbTerr1_1, the first field written by
        // impostaTerrPonderata(double[], int).
        if( posizione.getCampi().containsKey("ProbTerr1_1") ) 
            return true;
        else
            return false;
    }

    /**
     *  il metodo indica se nella posizione sono presenti variabili
     *  di tipo territoriale   
     */
    public boolean hasTerritorialitaPonderata(){

    	// SG82U con tipo reddito 2 non utilizza la territorialita' ponderata
    	if(getCodiceStudio().equals("SG82U") && tipoReddito == 2)
    		return false;
    	
    	// TG74U con tipo reddito 2 non utilizza la territorialita' ponderata
    	if(getCodiceStudio().equals("TG74U") && tipoReddito == 2)
    		return false;
    
    	// TK19U con tipo reddito 1 non utilizza la territorialita' ponderata
        if(getCodiceStudio().equals("TK19U") && tipoReddito == 1)
    		return false;
        
        // Reached only when none of the exclusions above applies; those use the tipoReddito field
        // parsed from TipRedd. It is true when either ProbTerr1 or ProbTerr1_1 exists.
        if(posizione.getCampi().containsKey("ProbTerr1") || posizione.getCampi().containsKey("ProbTerr1_1")) 		
            return true;
        else
            return false;
    }

    /**
     * Each name must be a class in package calcolo that implements Indice and has a public
     * constructor taking a Calcolo, because run and runProf create them by reflection in the
     * listed order. A repeated put, as for TD26U, replaces the earlier array. Studies whose list
     * depends on the income type get an entry only when they are the current study and the key's
     * type is 1 or 2. For any other type there is no entry, so the later array lookup fails and
     * the indicators are not built.
     */
    private void impostaIndicatoriPerStudio(){
        tabellaIndicatoriEconomici.put("SD01A",new  String[]{"Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD01B",new  String[]{"Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD02U",new  String[]{"Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD03U",new  String[]{"ProdAdd"});        
        tabellaIndicatoriEconomici.put("SD04A",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD04B",new  String[]{"ResaCap", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD04C",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD04D",new  String[]{"ProdAdd"});
        tabellaIndicatoriEconomici.put("SD04E",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD06U",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07A",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07B",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07C",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07D",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07E",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07F",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD07G",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD08U",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD09A",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD09B",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD09C",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD09D",new  String[]{"RotMag", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD09E",new  String[]{"RotMag", "RendAdd", "ResaCap"});
        tabellaIndicatoriEconomici.put("SD10A",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD10B",new  String[]{"RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD12U",new  String[]{"Ricarico","RotMag", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SD14U",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD16U",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD18U",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD19U",new  String[]{"RendAdd","DuScorte"});
        tabellaIndicatoriEconomici.put("SD20U",new  String[]{"ResaCap", "DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD21U",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD22U",new  String[]{"DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD24A",new  String[]{"ProdAdd", "Ricarico", "RotMag"});
        tabellaIndicatoriEconomici.put("SD24B",new  String[]{"RendAdd","DuScorte"});
        tabellaIndicatoriEconomici.put("SD25U",new  String[]{"RendAdd"});
        tabellaIndicatoriEconomici.put("SD26U",new  String[]{"RendAdd","DuScorte"});
        tabellaIndicatoriEconomici.put("SD27U",new  String[]{"RendAdd","DuScorte"});
        tabellaIndicatoriEconomici.put("SD28U",new  String[]{"DuScorte","RendAdd"});
        tabellaIndicatoriEconomici.put("SD29U",new  String[]{"RendAdd","DuScorte"});
        tabellaIndicatoriEconomici.put("SD32U",new  String[]{"DuScorte","RendAdd","ResaCap"});
        tabellaIndicatoriEconomici.put("SD33U",new  String[]{"DuScorte","RendAdd"});
        tabellaIndicatoriEconomici.put("SD35U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD34U",new  String[]{"DuScorte", "RendAdd","ResaCap"});
        tabellaIndicatoriEconomici.put("SD37U",new  String[]{"DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD36U",new  String[]{"DuScorte","RendAdd"});
        tabellaIndicatoriEconomici.put("SD38U",new  String[]{"DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD47U",new  String[]{"DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD05U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD11U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD13U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD15U",new  String[]{"DuScorte", "RendAdd"});
        tabellaIndicatoriEconomici.put("SD17U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD23U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD30U",new  String[]{"ProdAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD31U",new  String[]{"DuScorte","RendAdd","MolVen"});
        tabellaIndicatoriEconomici.put("SD43U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD41U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD45U",new  String[]{"RotMag", "ValAdd", "MolVen",});
        tabellaIndicatoriEconomici.put("SD49U",new  String[]{"DuScorte", "ProdAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD46U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD48U",new  String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD39U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD40U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("SD42U",new  String[]{"DuScorte", "RendAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD12U",new  String[]{"DuScorte", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("SD44U",new  String[]{"DuScorte", "RendAdd", "MolVen"});

        tabellaIndicatoriEconomici.put("SM01U",new  String[]{"RotMag","Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM02U",new  String[]{"RotMag","Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM03A",new  String[]{"RotMag","Ricarico","ProdAdd"});
        tabellaIndicatoriEconomici.put("SM03B",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM03C",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM03D",new  String[]{"RotMag","Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM04U",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM05A",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM05B",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM06A",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM06B",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM06C",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM07U",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM08A",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM08B",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM09A",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM09B",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM10U",new  String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM11A",new  String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM11B",new  String[]{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM12U",new  String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM14U",new  String[]{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM15A",new  String[]{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM15B",new  String[]{"RotMag", "Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM16U",new  String[]{"RotMag", "Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM17U",new  String[]{"Ricarico","DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM18A",new  String[]{"Ricarico","DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM18B",new  String[]{"MolVen", "DuScorte","ValAdd"});
		tabellaIndicatoriEconomici.put("SM19U",new  String[]{"Ricarico", "RotMag","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM20U",new  String[]{"Ricarico", "RotMag","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21A",new String []{"Ricarico", "DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21B",new String []{"Ricarico", "DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21C",new String []{"Ricarico", "DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21D",new String []{"Ricarico", "DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21E",new String []{"Ricarico", "DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM21F",new String []{"Ricarico","DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM22A",new String []{"RotMag","MolVen", "ValAdd"});
		tabellaIndicatoriEconomici.put("SM22B",new String []{"RotMag","MolVen", "ValAdd"});
		tabellaIndicatoriEconomici.put("SM22C",new String []{"RotMag","MolVen", "ValAdd"});
		tabellaIndicatoriEconomici.put("SM23U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM24U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM25A",new String []{"Ricarico","RotMag","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM25B",new String []{"Ricarico","RotMag","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM26U",new String []{"Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM27A",new String []{"Ricarico","DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM27B",new String []{"Ricarico","DuScorte","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM27C",new String []{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM28U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM29U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM30U",new String []{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM31U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM32U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM35U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM36U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM37U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM40A",new String []{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM13U",new String []{"ValAdd"});
		tabellaIndicatoriEconomici.put("SM33U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM34U",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("SM39U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM42U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM43U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM44U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM45U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM46U",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM48U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM40B",new  String[]{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM82U",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM81U",new String []{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM83U",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM86U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM41U",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM85U",new String []{"ValAdd"});
		tabellaIndicatoriEconomici.put("SM84U",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SM47U",new String []{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SM80U",new String []{"ValAdd"});
		
		tabellaIndicatoriEconomici.put("TM01U",new String []{"DuScorte","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("TM02U",new String []{"Ricarico", "ProdAdd","DuScorte"});
		tabellaIndicatoriEconomici.put("TM05U",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM09A",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM09B",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM10U",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM29U",new  String[]{"RotMag","ValAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM07U",new  String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("TM06A",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM06B",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM16U",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM19U",new  String[]{"Ricarico","ValAdd","DuScorte"});
		tabellaIndicatoriEconomici.put("TM20U",new  String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("TM27A",new  String[]{"Ricarico", "ProdAdd","DuScorte"});
		tabellaIndicatoriEconomici.put("TM27B",new  String[]{"ProdAdd","DuScorte","Ricarico"});
		tabellaIndicatoriEconomici.put("TM28U",new  String[]{"ProdAdd","RotMag","Ricarico"});
		tabellaIndicatoriEconomici.put("TM03A",new  String[]{"ProdAdd","RotMag","Ricarico"});
		tabellaIndicatoriEconomici.put("TM03B",new  String[]{"ProdAdd","RotMag","Ricarico"});
		tabellaIndicatoriEconomici.put("TM03C",new  String[]{"ProdAdd","RotMag","Ricarico"});
		tabellaIndicatoriEconomici.put("TM03D",new  String[]{"ProdAdd","RotMag","Ricarico"});
		tabellaIndicatoriEconomici.put("TM15A",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM08U",new  String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM40A",new  String[]{"DuScorte","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM04U",new  String[]{"RotMag","ProdAdd","Ricarico"});

		tabellaIndicatoriEconomici.put("SG31U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG32U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG33U",new String[]{"ResaOra", "IncRic"});
		tabellaIndicatoriEconomici.put("SG34U",new String[]{"ResaOra", "IncRic"});
		tabellaIndicatoriEconomici.put("SG35U",new String[]{"Ricarico", "ProdAdd"});
		tabellaIndicatoriEconomici.put("SG36U",new String[]{"RotMag", "Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SG37U",new String[]{"RotMag", "Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SG39U",new String[]{"ProdAdd"});
		tabellaIndicatoriEconomici.put("SG43U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG44U",new String[]{"ProdTeo"});
		tabellaIndicatoriEconomici.put("SG46U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG47U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG49U",new String[]{"RendPer"});
		tabellaIndicatoriEconomici.put("SG50U",new String[]{"ResaCap","RendAdd"});
		tabellaIndicatoriEconomici.put("SG51U",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SG58U",new String[]{"ProdTeo", "RicPres"});
		tabellaIndicatoriEconomici.put("SG60U",new String[]{"GiorTeo", "ProdTeo"});
		tabellaIndicatoriEconomici.put("SG61A",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61B",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61C",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61D",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61E",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61F",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61G",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG61H",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("SG62U",new String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SG63U",new String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SG64U",new String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("SG65U",new String[]{"ProdTeo", "RicPres"});
		tabellaIndicatoriEconomici.put("SG66U",new String[]{"ValOraAdd"});
		tabellaIndicatoriEconomici.put("SG67U",new String[]{"ResaCap", "ValAdd"});
		tabellaIndicatoriEconomici.put("SG68U",new String[]{"ResaOra","ResaCap"});
		tabellaIndicatoriEconomici.put("SG70U",new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("SG71U",new String[]{"Reddit", "RendAdd"});
		tabellaIndicatoriEconomici.put("SG72A",new String[]{"ResaKm"});
		tabellaIndicatoriEconomici.put("SG72B",new String[]{"ProdAdd"});
		tabellaIndicatoriEconomici.put("SG73A",new String[]{"ProdAdd"});
		tabellaIndicatoriEconomici.put("SG73B",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SG74U",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SG75U",new String[]{"ProdAdd", "IncRic"});
		tabellaIndicatoriEconomici.put("SG88U",new String[]{"ProdAdd"});
		tabellaIndicatoriEconomici.put("SG89U",new String[]{"ProdAdd"});
		tabellaIndicatoriEconomici.put("SG38U",new String[]{"ValAdd", "MolRic"});
		tabellaIndicatoriEconomici.put("SG42U",new String[]{"ValAdd"});
		tabellaIndicatoriEconomici.put("SG40U",new String[]{"ValAdd", "MolRic"});
		tabellaIndicatoriEconomici.put("SG48U",new String[]{"ValAdd", "IncRic"});
		tabellaIndicatoriEconomici.put("SG52U",new String[]{"ValAdd", "MolRic"});
		tabellaIndicatoriEconomici.put("SG54U",new String[]{"ValAdd"});
		tabellaIndicatoriEconomici.put("SG55U",new String[]{"ValAdd", "MolRic", "RicServ"});
		tabellaIndicatoriEconomici.put("SG69U",new String[]{"Reddit", "ValAdd"});
		tabellaIndicatoriEconomici.put("SG76U",new String[]{"ValAdd", "RotMag", "Ricarico"});
		tabellaIndicatoriEconomici.put("SG77U",new String[]{"ValAdd"});
		tabellaIndicatoriEconomici.put("SG79U",new String[]{"ValAdd", "ResaCap"});
		tabellaIndicatoriEconomici.put("SG81U",new String[]{"ValAdd", "ResaCap"});
		tabellaIndicatoriEconomici.put("SG83U",new String[]{"ValAdd", "ResaCap"});
		tabellaIndicatoriEconomici.put("SG85U",new String[]{"RotMag","ValAdd","IncRic"});
		// per alcuni studi gli indicatori dipendono dal tipo di reddito
		if(getCodiceStudio().equals("SG82U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG82U",new String[]{"ValOraAdd", "MolRic"});
		else if(getCodiceStudio().equals("SG82U")&& posizione.getChiave().getTipoReddito()==2){
			 tabellaIndicatoriEconomici.put("SG82U",new String[]{"ResaOra"});
		}
		if(getCodiceStudio().equals("TK19U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("TK19U",new String[]{"ValOraAdd"});
		else if(getCodiceStudio().equals("TK19U")&& posizione.getChiave().getTipoReddito()==2){
			 tabellaIndicatoriEconomici.put("TK19U",new String[]{"ResaOra"});
		}
		if(this.getCodiceStudio().equals("SG53U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG53U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SG53U")  && posizione.getChiave().getTipoReddito()==2){
			 tabellaIndicatoriEconomici.put("SG53U",new String[]{"ResaOra"});
		}
		
		if(this.getCodiceStudio().equals("SG87U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG87U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SG87U")  && posizione.getChiave().getTipoReddito()==2){
			 tabellaIndicatoriEconomici.put("SG87U",new String[]{"ResaOra"});
		}
		tabellaIndicatoriEconomici.put("SG78U",new String[]{"ValAdd", "MolRic", "MargIntCom"});
		tabellaIndicatoriEconomici.put("SG95U",new String[]{"IncRic" , "ValAdd"});
		if(this.getCodiceStudio().equals("SG41U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG41U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SG41U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("SG41U",new String[]{"ResaOra"});
		}
		tabellaIndicatoriEconomici.put("SG92U",new String[]{"ValOraAdd"});
		tabellaIndicatoriEconomici.put("SG90U",new String[]{"KgPescato", "ValAdd" });
		if(this.getCodiceStudio().equals("SG91U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG91U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SG91U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("SG91U",new String[]{"ResaOra"});
		}
		if(this.getCodiceStudio().equals("SG93U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG93U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SG93U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("SG93U",new String[]{"ResaOra"});
		}
		if(this.getCodiceStudio().equals("SG94U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SG94U",new String[]{"ValAdd"});
		else if(this.getCodiceStudio().equals("SG94U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("SG94U",new String[]{"ResaOra"});
		}
	    tabellaIndicatoriEconomici.put("TG61A", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61F", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61H", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61B", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61C", new String[]{"ResaCap", "ValAdd", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61E", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61D", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG61G", new String[]{"ValAdd", "ResaCap", "ProvVen"});
	    tabellaIndicatoriEconomici.put("TG44U", new String[]{"ValAdd", "RicPres", "InCosRic"});
	    tabellaIndicatoriEconomici.put("SK01U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK02U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK03U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK04U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK05U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK06U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK08U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK10U", new String[]{"ResaOra"});
	    tabellaIndicatoriEconomici.put("SK16U", new String[]{"ResaOra", "CompImAmmin", "CompImGest"});
		tabellaIndicatoriEconomici.put("SK17U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK18U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK19U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK20U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK21U", new String[]{"ResaOra","CompMedLav"});
		tabellaIndicatoriEconomici.put("SK22U", new String[]{"ResaOra"});
		if(getCodiceStudio().equals("SK23U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SK23U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SK23U") && posizione.getChiave().getTipoReddito()==2)
			tabellaIndicatoriEconomici.put("SK23U",new String[]{"ResaOra"});
		
		tabellaIndicatoriEconomici.put("SK24U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK25U", new String[]{"ResaOra"}); 
		if(getCodiceStudio().equals("SK26U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("SK26U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("SK26U") && posizione.getChiave().getTipoReddito()==2)
			tabellaIndicatoriEconomici.put("SK26U",new String[]{"ResaOra"});
		
		tabellaIndicatoriEconomici.put("SK27U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("SK28U", new String[]{"ResaGiorAdd"});
		tabellaIndicatoriEconomici.put("TK04U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TK18U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TK20U", new String[]{"ResaOra"});
		if(getCodiceStudio().equals("TK08U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("TK08U",new String[]{"ValOraAdd"});
		else if(this.getCodiceStudio().equals("TK08U") && posizione.getChiave().getTipoReddito()==2)
			tabellaIndicatoriEconomici.put("TK08U",new String[]{"ResaOra"});
		
		tabellaIndicatoriEconomici.put("TK01U", new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TK05U", new String[]{"ResaOra"});
		if(getCodiceStudio().equals("TK21U") && posizione.getChiave().getTipoReddito()==1)
		{
			tabellaIndicatoriEconomici.put("TK21U",new String[]{"ValOraAdd","ResaRiu"});
		}
		else if(this.getCodiceStudio().equals("TK21U") && posizione.getChiave().getTipoReddito()==2)
			tabellaIndicatoriEconomici.put("TK21U",new String[]{"ResaOra","ResaRiu"});
		
		if(getCodiceStudio().equals("TK16U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("TK16U",new String[]{"ValOraAdd","CompImAmmin","CompImGest"});
		else if(this.getCodiceStudio().equals("TK16U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("TK16U",new String[]{"ResaOra","CompImAmmin","CompImGest"});
		}
		tabellaIndicatoriEconomici.put("TK03U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("SK29U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK02U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK56U",new String[]{"ResaOra"});

        tabellaIndicatoriEconomici.put("TM17U",new String[]{"Ricarico","RotMag","ValAdd"});
        tabellaIndicatoriEconomici.put("TD26U",new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TD26U",new String[]{"DuScorte", "MolVen","ValAdd"});
        tabellaIndicatoriEconomici.put("TD28U",new String[]{"DuScorte", "MolVen","ValAdd"});
        tabellaIndicatoriEconomici.put("TM30U",new String[]{"DuScorte","Ricarico","ProdAdd"});
        tabellaIndicatoriEconomici.put("TG51U",new String[]{"ValOraAdd"});
		tabellaIndicatoriEconomici.put("TM36U",new String[]{"ValAdd","MolVen","RotMag"});
		tabellaIndicatoriEconomici.put("TM32U",new String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("TM22A",new String []{"ValAdd","RotMag","MolVen"});
		tabellaIndicatoriEconomici.put("TM21A",new String []{"ValAdd", "DuScorte","Ricarico"});
		tabellaIndicatoriEconomici.put("TM21D",new String []{"ValAdd", "DuScorte","Ricarico"});
		tabellaIndicatoriEconomici.put("TM18A",new String []{"ValAdd", "DuScorte","MolVen"});
		tabellaIndicatoriEconomici.put("TM21E",new String []{"ValAdd", "DuScorte","Ricarico"});
		tabellaIndicatoriEconomici.put("TM21C",new String []{"ValAdd","DuScorte", "Ricarico"});
		tabellaIndicatoriEconomici.put("TM25B",new String []{"ValAdd","MolVen", "RotMag"});
		tabellaIndicatoriEconomici.put("TM25A",new String []{"RotMag","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TM18B",new String []{"DuScorte","Ricarico", "ValAdd"});
		tabellaIndicatoriEconomici.put("TM37U",new String[]{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TM22C",new String []{"RotMag","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TG31U",new String[]{"ValOraAdd","InCosRic","DuScorte"});
		tabellaIndicatoriEconomici.put("TG34U",new String[]{"ValOraAdd","InCosRic"});
		if(getCodiceStudio().equals("TG74U") && posizione.getChiave().getTipoReddito()==1)
			tabellaIndicatoriEconomici.put("TG74U",new String[]{"ValOraAdd","MolVen"});
		else if(getCodiceStudio().equals("TG74U") && posizione.getChiave().getTipoReddito()==2){
			tabellaIndicatoriEconomici.put("TG74U",new String[]{"ResaOra"});
		}
		tabellaIndicatoriEconomici.put("TG39U",new String[]{"ValAdd","ProvMedConcl"});
		tabellaIndicatoriEconomici.put("TG70U",new String[]{"ValOraAdd","RicMedOra"});
		tabellaIndicatoriEconomici.put("TG72A",new String[]{"ResaKm","CostiKm"});
		tabellaIndicatoriEconomici.put("TG67U",new String[]{"ValAdd","InCosRic"});
		tabellaIndicatoriEconomici.put("TG36U",new String[]{"Ricarico","NumPostAdd","RotGiornPos","RotMag","ValAdd"});
		tabellaIndicatoriEconomici.put("TG37U",new String[]{"RotMag","Ricarico","ValAdd"});
		tabellaIndicatoriEconomici.put("SG96U",new String[]{"ValOraAdd","InCosRic"});
		tabellaIndicatoriEconomici.put("TG50U",new String[]{"ValAdd","Reddit"});
		tabellaIndicatoriEconomici.put("TG66U",new String[]{"ValOraAdd","MolRic"});
		tabellaIndicatoriEconomici.put("TG75U",new String[]{"InCosRic","ProdAdd"});
		tabellaIndicatoriEconomici.put("TD02U",new String[]{"DuScorte","ValAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TD06U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD07A",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD07B",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD08U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD10B",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD16U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD34U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD01U",new String[]{"DuScorte","ValAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TD04A",new String[]{"ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD04B",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD09A",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD09B",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD19U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD18U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD20U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD32U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TM35U",new String[]{"Ricarico","ProdAdd","RotMag"});
		tabellaIndicatoriEconomici.put("TM21B",new String []{"DuScorte","Ricarico","ValAdd"});
		tabellaIndicatoriEconomici.put("TD24U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD25U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD27U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TM15B",new String[]{"RotMag","Ricarico","ProdAdd"});
		tabellaIndicatoriEconomici.put("TG55U",new String[]{"MolRic","RicServ","NumServAdd"});
		tabellaIndicatoriEconomici.put("TD47U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("SG57U",new String[]{"InLavRic","MolRic"});
		tabellaIndicatoriEconomici.put("TG72B",new String[]{"InCosRic","ResaKm","ValAdd"});
		tabellaIndicatoriEconomici.put("TG68U",new String[]{"ResaCap","ResaOra"});
		tabellaIndicatoriEconomici.put("TG58U",new String[]{"RicPres","ValAdd"});
		tabellaIndicatoriEconomici.put("TD26U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD29U",new String[]{"DuScorte","ValAdd","MolVen"});
		tabellaIndicatoriEconomici.put("TD36U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TG33U",new String[]{"ValOraAdd","InCosRic"});
		tabellaIndicatoriEconomici.put("TK17U",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TM11U",new String[]{"RotMag","MolVen","ValAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TM12U",new String[]{"RotMag","ProdAdd","Ricarico"});
		tabellaIndicatoriEconomici.put("TK06U",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TK22U",new String[]{"ResaOra"});
		tabellaIndicatoriEconomici.put("TK10U",new String[]{"ResaOra","ResaCap"});
		tabellaIndicatoriEconomici.put("TG60U",new String[]{"ValAdd","InCosRic","GiorTeo"});
		tabellaIndicatoriEconomici.put("TD03U",new String[]{"DuScorte","MolVen","ValAdd","ResaCap"});
		tabellaIndicatoriEconomici.put("TD14U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD21U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD22U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD35U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD33U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD37U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TD38U",new String[]{"DuScorte","MolVen","ValAdd"});
		tabellaIndicatoriEconomici.put("TG46U",new String[]{"DuScorte","InCosRic","ValOraAdd"});
		tabellaIndicatoriEconomici.put("TM22B",new String []{"MolVen","ValAdd","RotMag"});
    }
    
    /**
     * Only TM04U gets a precision other than the default 100 chosen by setPrecisione.
     */
    private void impostaPrecisioneIndicatori(){
        // TM04U
        tabellaPrecisioneIndicatori.put("TM04U",new Integer(1000));
    }
    
    /**
     * Writes each cluster's share of the total, as a percentage, into ProbTerr1 to ProbTerrN and
     * records those models in slot 0. For example, counts {1, 2} give 33.33… and 66.66…, stored as
     * 33 and 67 in a ValutaNumericModel (rounded) or 33 and 66 otherwise (truncated). A zero total
     * gives NaN, which both conversions turn into 0. Repeated calls append the same models again.
     */
    public void impostaTerrPonderata(){
        double totSedi = contaLocaliCompilati();
        double probabilita = 0;
        Vector probabilitaColl = new Vector();
        try{
            for(int i=0; i<clustersTerritoriali.length; i++){
			    probabilita = (clustersTerritoriali[i]/totSedi)*100;
                setValueInAlvirexModel("ProbTerr"+(i+1),probabilita);
                addPondTerr(getModel("ProbTerr"+(i+1)));
            }
        }catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
    }
    
    /**
     * As above, but the given counts supply both the numerators and the total.
     */
    public void impostaTerrPonderata(double[] vett){
	        double totSedi = contaLocaliCompilati(vett);
	        double probabilita = 0;
	        Vector probabilitaColl = new Vector();
	        try{
	            for(int i=0; i<vett.length; i++){
				    probabilita = (vett[i]/totSedi)*100;
	                setValueInAlvirexModel("ProbTerr"+(i+1),probabilita);
	                addPondTerr(getModel("ProbTerr"+(i+1)));
	            }
	        }catch(Exception e){
	            MetodiUtili.logEccezioni(e);
	        }
    }
    
    /**
     * Writes fields named ProbTerr<doppioPos>_<i> and records them in slot doppioPos - 1, so
     * doppioPos must be 1 or 2.
     */
    public void impostaTerrPonderata(double[] vett, int doppioPos){
        double totSedi = contaLocaliCompilati(vett);
        double probabilita = 0;
        Vector probabilitaColl = new Vector();
        try{
            for(int i=0; i<vett.length; i++){
			    probabilita = (vett[i]/totSedi)*100;
                setValueInAlvirexModel("ProbTerr"+doppioPos+"_"+(i+1),probabilita);
                addPondTerr(getModel("ProbTerr"+doppioPos+"_"+(i+1)), doppioPos);
            }
        }catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
    }   

    /**
     * A CodiceFiscale field of another model type throws ClassCastException, which is logged and
     * gives false; a missing field ends the same way.
     */
    protected boolean isCodFisc(){
    	try{
	        if(((CodFiscModel)getModel("CodiceFiscale")).isCodFisc()){
	            return true;
	        }else{
	            return false;
	        }
    	}catch(Exception e){
              MetodiUtili.logEccezioni(e);
    	}
    	return false;
    }

    public boolean ivaForzata() {
        return ivaForzata;
    }
    
    /**
     * Reads the file IConst.ALVIREX_DATI + cluster once per unit, or once when there are no units.
     * Lines are split on '*' into a name, an abbreviation, an integer and an optional cadastral
     * code. A matching line with a value of at least 50000 for TK06U, or at least 500 for TK19U,
     * returns 0; otherwise the result is 1. I/O errors also give 1.
     */
    public double LeggiPopTk(String cluster, String nomeStudio){ //TK06U e TK19U
    	// Lines are matched on their fourth token, compared case-insensitively with the unit code.
    	// A line without a fourth token matches only an empty code.
    	double res=1;
      	double risul=0;
        String residenza="";
   	    try{
   	    	InputStreamReader inp;
	        int numUnitaPadr = posizione.getNumeroQuadriMultipli(); 
	        if(numUnitaPadr==0)
                numUnitaPadr = 1;
		    File cl=new File(IConst.ALVIREX_DATI+cluster);
		    for(int i = 0; i < numUnitaPadr; i++){
		        // Each unit's code is the formatted B00101 value of that record; a blank one falls
		        // back to the anagraphic CodiceCatastale.
		        String att=getCodice(i, "B00101");
		        if(att.trim().equalsIgnoreCase("")) // cosi' si ha uno studio singolo
		        	att=getValue("CodiceCatastale");
	    		int valore=0;
	    		residenza="";
	    		inp= new FileReader(cl);
		      	BufferedReader din;
		      	// BufferedReader rejects a buffer size of 0, so an empty file gets the default
		      	// size; otherwise the buffer spans the whole file.
		      	if(cl.length()==0)
	                din=new BufferedReader(inp);
					else
						din=new BufferedReader(inp,(int)cl.length());
	        	String line= din.readLine();
		      	while (line != null){
		    		// Each line needs at least three '*'-separated tokens with an integer third.
		    		// Otherwise nextToken or parseInt throws, the error is printed, and 1 is
		    		// returned.
		    		StringTokenizer st = new StringTokenizer(line,"*");
		            String comune = st.nextToken().trim();
		            String sigla = st.nextToken().trim();
		            String parteVar = st.nextToken().trim();
		    		int comunita = Integer.parseInt(parteVar);
		    		if(st.hasMoreTokens())
		    			residenza=st.nextToken().trim();
		    		else
		    			residenza="";
		    		if(att.equalsIgnoreCase(residenza)){
                        if(nomeStudio.equalsIgnoreCase("TK06U")){
                            if (comunita>=50000)
                                return 0;
                        }else if(nomeStudio.equalsIgnoreCase("TK19U")){
                            if (comunita>=500)
                                return 0;
                        }  
		            }
		    	  	line=din.readLine();
		      }
			din.close();
	        inp.close();
	        res = 1;
	        }
   	    	}catch(IOException e){    	
   	    	}catch(Exception e){
              e.printStackTrace();
   	    	}
   return res;
    }
    
    /**
     * Scans the same file for every unit and keeps the largest integer among lines whose fourth
     * token matches a unit code; it is -1 when nothing matches. Units are resolved as in
     * LeggiPopTk, so with no records only the anagraphic code is checked. I/O errors give 1
     * silently, and other errors are printed and also give 1.
     */
    public double LeggiPopTk_TK10U(String cluster, String nomeStudio){ //TK10U
      	double res=1;
      	double risul=0;
        String residenza="";
		int max=-1;
   	    try{
   	    	InputStreamReader inp;
	        int numUnitaPadr = posizione.getNumeroQuadriMultipli(); 
	        if(numUnitaPadr==0)
                numUnitaPadr = 1;
		    File cl=new File(IConst.ALVIREX_DATI+cluster);
		    for(int i = 0; i < numUnitaPadr; i++){
		        String att=getCodice(i, "B00101");
		        if(att.trim().equalsIgnoreCase("")) // cosi' si ha uno studio singolo
		        	att=getValue("CodiceCatastale");
			    int valore=0;
			    residenza="";
			    inp= new FileReader(cl);
			    BufferedReader din;
			    if(cl.length()==0)
				    din=new BufferedReader(inp);
				else
					din=new BufferedReader(inp,(int)cl.length());
		        String line= din.readLine();
		        while (line != null){
		        	StringTokenizer st = new StringTokenizer(line,"*");
		            String comune = st.nextToken().trim();
		            String sigla = st.nextToken().trim();
		            String parteVar = st.nextToken().trim();
		        	int comunita = Integer.parseInt(parteVar);
		    		if(st.hasMoreTokens())
		    			residenza=st.nextToken().trim();
		    		else
		    			residenza="";
		    		if(att.equalsIgnoreCase(residenza)){
	            		if(comunita>max)
			            	max=comunita;
		            }
	        		line=din.readLine();
		        }
		        din.close();
			    inp.close();
	    	}
		     // nomeStudio names a band, and 0 is returned when the maximum falls outside it: VAR42
		     // 5001–9999, VAR43 1001–4999, VAR44 501–999, VAR45 below 500. For example, a maximum
		     // of 3000 gives 1 for VAR43 and 0 for VAR42. No match gives 1 only for VAR45, and an
		     // unknown label always gives 1.
		     if(nomeStudio.equalsIgnoreCase("VAR42") && (max<5001 ||max>=10000) )
			        	return 0;
		     if(nomeStudio.equalsIgnoreCase("VAR43") && (max<1001 ||max>=5000) )
		        return 0;
		     if(nomeStudio.equalsIgnoreCase("VAR44") && (max<501 ||max>=1000) )
		        return 0;
		     if(nomeStudio.equalsIgnoreCase("VAR45") && (max>=500) )
		        return 0;
   	    	}catch(IOException e){    	
   	    	}catch(Exception e){
              e.printStackTrace();
   	    	}
   return res;
    }

    
    /**
	* Calcola il logaritmo in base 10 di un double
    * @param x
    */
   protected double log10(double x){
       // The argument is raised to at least 1 first, so the result is never negative: 0.5 gives 0
       // and 1000 gives 3.
       return Math.log(max(1,x))/Math.log(10.0);
   }

   protected double max(double num, double num1){
       return Math.max(num,num1);
   }

   protected double min(double num, double num1){
       return Math.min(num,num1);
   }
   
   protected double pow2(double x){
       return x*x;
   }

    // ripristina i valori di valoriCampiSenzaAggi nei quadri contabili. 
	private void ricopriCampiAggi(){
		// Writes each saved string back unchanged through the String setter, undoing
		// scorporaValoriQuadroAF. valoriCampiSenzaAggi must already have been built by
		// salvaCampiAggi. A failed write is printed, and the remaining fields are still restored.
		Enumeration n = valoriCampiSenzaAggi.keys();
		String chiave = null;
		String valore = null;
		while (n.hasMoreElements()){
			chiave = (String)n.nextElement();
			valore = (String)valoriCampiSenzaAggi.get(chiave);
			try {
				setValueInAlvirexModel(chiave, valore);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
   /**
    * Math.round rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
    */
   protected long round(double l){
       return Math.round(l);
   }

   // esegue il calcolo dello studio sui ricavi
   private void run(){
  	  // -1 marks that the reduced pass did not store a result. These two values are compared with
  	  // the final results only when that pass applied.
  	  double ricavoScontato = -1;
  	  double minAbbaReddForfCompf = -1;
  	  Motore motore = new Motore();
  	  Esito esito = new Esito();
  	  motore.setEsito(esito); 
  	  String path = FornituraAS.getPath();
  	  try{
  		  // Declared revenue is F00101 + F00201 - F00202 plus closing stock (F00701 - F00702)
  		  // minus opening stock (F00601 - F00602), floored at 0. D04301 is added for SM81U and
  		  // D01401 for TG72B. For example, 100000 + 0 - 0 + 8000 - 6000 gives 102000.
  		  double scorteInizio = getDoubleValue("F00601") - getDoubleValue("F00602");
  		  double scorteFine = getDoubleValue("F00701") - getDoubleValue("F00702");
  		  if(getCodiceStudio().startsWith("SM81U")){
  			  esito.setRicavoDichiarato(max(0,getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + scorteFine - scorteInizio+getDoubleValue("D04301")));
  		  }else{
  			  if(getCodiceStudio().equalsIgnoreCase("tg72b")){
  	  			  esito.setRicavoDichiarato(max(0,getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + scorteFine - scorteInizio+getDoubleValue("D01401")));
  			  }else{
  				  esito.setRicavoDichiarato(max(0,getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + scorteFine - scorteInizio));
  			  }  			  
  		  }
  		  
  		  // analisi dei ricavi
  		  double aliquotaIva = 0.0;
  		  ivaForzata = false;
  		  // The ratio is used only when F03001 is 0; otherwise the rate stays 0. x = (F03301 +
  		  // F03401 - F03501) / (F03101 + F03201) × 100. Above 20, negative, NaN (0/0) or infinite
  		  // forces 20; exactly 0 gives 0; anything else is rounded to two decimals. For example,
  		  // 10000 / 70000 × 100 = 14.2857… becomes 14.29.
  		  if (new Double(getValue("F03001")).doubleValue() == 0){
  			  double x = (
  					  new Double(getValue("F03301")) +
  					  new Double(getValue("F03401")) -
  					  new Double(getValue("F03501"))
  			  ) 
  			  /
  			  (      
  					  new Double(getValue("F03101")) +
  					  new Double(getValue("F03201"))
  			  ) * 100;
  			  if ( x > 20 || Double.isNaN(x) || Double.isInfinite(x) ) {
  				  aliquotaIva = 20;
  				  ivaForzata = true;
  			  } else if (x == 0){
  				  aliquotaIva = 0;
  				  ivaForzata = false;
  			  } else if (x < 0){
  				  aliquotaIva = 20;
  				  ivaForzata = true;
  			  } else {
  				  aliquotaIva = Math.round(x*100);
  				  aliquotaIva = aliquotaIva /100;
  			  }	
  		  }
  		  esito.setIVAForzata20(ivaForzata);
  		  esito.setAliquotaMedia(aliquotaIva);
  		  // The number of clusters given to the Motore is the length of the subclass's group
  		  // descriptions.
  		  motore.setNumCluster(getDescrizioniGruppiOmogenei().length);
  		  motore.caricaMatrici(getCodiceStudio());
  		  // foglio di calcolo
  		  Vector v = new Vector();
  		  v.add("cf="+this.getPosizione().getChiave().getCodiceFiscale());
  		  // The cf line is written with append false, so the trace file starts anew here; later
  		  // blocks append or not according to their last argument.
  		  CalcoloSet.scriviTrace(v,IConst.ALVIREX_DATI+"trace.txt",false);
  		  // calcolo con riduzione previsto solo per questi studi
  		  if(getCodiceStudio().equalsIgnoreCase("td18u")
  				  || getCodiceStudio().equalsIgnoreCase("td20u")
  				  || getCodiceStudio().equalsIgnoreCase("td32u")
  				  || getCodiceStudio().equalsIgnoreCase("td35u")
  				  || getCodiceStudio().equalsIgnoreCase("tm04u")
  		  ){
  			  // For the five studies with reductions, CalcoloConRiduzione decides applicability.
  			  // When it applies, the engine runs once on reduced inputs, its expected and minimum
  			  // revenue go to RicavoStimatoSimulato and RicavoMinimoSimulato, and ripristina puts
  			  // the inputs back before the main pass.
  			  calcoloConRiduzione = new CalcoloConRiduzione(getCodiceStudio(),getPosizione().getCampi(),this);
  			  if(calcoloConRiduzione.isApplicabile()){
  				  calcoloConRiduzione.applicaRiduzioni();
  				  Vector vetValAd =  getAD(); // analisi discriminante
  				  motore.setMatriceInput(Motore.vector2matrix(vetValAd));
  				  vetValAd.insertElementAt("Analisi discriminante - RIDUZIONI",0);
  				  CalcoloSet.scriviTrace(vetValAd,IConst.ALVIREX_DATI+"trace.txt",true);
  				  Vector vetRischiProd = getRegressione(); // regressione
  				  motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vetRischiProd));
  				  vetRischiProd.insertElementAt("Regressione - RIDUZIONI",0);
  				  CalcoloSet.scriviTrace(vetRischiProd,IConst.ALVIREX_DATI+"trace.txt",true);
  				  motore.calcola(); // modello previsionale
  				  // reset
  				  territorialita = new Vector();
  				  // Together with territorialita above, these collections are replaced so that
  				  // they hold only models added after the reduced pass.
  				  ponderazioneTerritoriale = new Vector[2];
  				  regressione = new Vector();
		          // The reduced pass applies the increment minus getAbbSconto, while the main pass
		          // later applies only the increment.
		          if ( getCodiceStudio().startsWith("TM04U") ) {
                     scontoIncremento412_SOP_TM04U(esito); // sconto su incremento ristorno e abbattimento sconto
		          }
  				  // salvo ricavo atteso e minimo
		          ricavoScontato = min(9.9999999999E10, max(0,esito.getRicavoAtteso())); 
		          minAbbaReddForfCompf = max(0,esito.getRicavoMinimo());
		          // The simulated results are capped and floored like the final ones, so the two
		          // can be compared after the main pass.
		          setValueInAlvirexModel("RicavoStimatoSimulato", ricavoScontato);
		          setValueInAlvirexModel("RicavoMinimoSimulato", minAbbaReddForfCompf);
		          // reset
		          calcoloConRiduzione.ripristina(getPosizione().getCampi());
  			  }else{
  				                  // When the reduction does not apply, TD20U and TD32U clear
  				                  // X99901 and X99902.
  				                  if(getCodiceStudio().equalsIgnoreCase("td20u") || getCodiceStudio().equalsIgnoreCase("td32u")){
  				                         setValueInAlvirexModel("X99901", 0.0d);
  				                         setValueInAlvirexModel("X99902", 0.0d);
  				                  }
  			  }
  		  }
  		  // The main pass always runs, even after a reduced pass, so getAD and getRegressione are
  		  // then called a second time.
  		  Vector vetValAd =  getAD(); // analisi discriminante
  		  motore.setMatriceInput(Motore.vector2matrix(vetValAd));
  		  vetValAd.insertElementAt("Analisi discriminante",0);
  		  CalcoloSet.scriviTrace(vetValAd,IConst.ALVIREX_DATI+"trace.txt",(fattoriCorrettivi != null));
  		
  		  CalcoloSet.scriviCalcoloTrace(vetValAd,path+"TraceAll.txt");
  		  Vector vetRischiProd = null;
  		  vetRischiProd = getRegressione(); // regressione
  		  // Without corrective factors, getRegressione's vector goes to the engine. With them, a
  		  // copy goes through getRegressioneAS, and that result goes to the engine instead.
  		  if(fattoriCorrettivi == null){
  			  motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vetRischiProd));
  			  vetRischiProd.insertElementAt("Regressione",0);
  			  CalcoloSet.scriviTrace(vetRischiProd,IConst.ALVIREX_DATI+"trace.txt",true);
	          
  			  CalcoloSet.scriviCalcoloTrace(vetRischiProd,path+"TraceAll.txt");
  		  }else{
  			  // Cloned before the label is inserted, so getRegressioneAS sees only the regression
  			  // values.
  			  regressionePerEsito = (Vector) vetRischiProd.clone();
  			  vetRischiProd.insertElementAt("Regressione",0);
  			  CalcoloSet.scriviTrace(vetRischiProd,IConst.ALVIREX_DATI+"trace.txt",true);
  			  
  			  CalcoloSet.scriviCalcoloTrace(vetRischiProd,path+"TraceAll.txt");
  			  regressioneAS = getRegressioneAS(regressionePerEsito,fattoriCorrettivi, multiattivita);
  			  motore.setMatriceVariabiliRegressione(Motore.vector2matrix(regressioneAS));
  			  Vector vectAS = (Vector)regressioneAS.clone();
  			  vectAS.insertElementAt("RegressioneAS",0);
  			  CalcoloSet.scriviTrace(vectAS,IConst.ALVIREX_DATI+"trace.txt",true);
  			  CalcoloSet.scriviCalcoloTrace(vectAS,path+"TraceAll.txt");
  		  }
  		  // The discounts below change the Esito's expected and minimum revenue after this call
  		  // and after calcolaEtaP. Study codes are matched by prefix, so SG61 covers every SG61
  		  // variant.
  		  motore.calcola(); // modello previsionale
  		  
  		  //calcolo dell'Eta Principale
  		  calcolaEtaP(motore);
  		  
  		  // sconti sui ricavi
  		  if ( getCodiceStudio().startsWith("SG61") ) {
  			  scontiSG61(esito);
  		  }
  		  if ( getCodiceStudio().startsWith("TM04U") ) {
  			  scontoIncremento412_TM04U(esito); // sconto su incremento ristorno
  		  }
	      if ( getCodiceStudio().startsWith("TK19U") ) {
	              scontiTK19URicavi(esito);
	      }
	      if ( getCodiceStudio().startsWith("TK21U") ) {
	              scontiTK21URicavi(esito);
	      }
	      if(getCodiceStudio().startsWith("SG57U"))
	    	  scontiSG57URicavi(esito);
	      if ( getCodiceStudio().startsWith("SG95U") ) {
	              scontiSG95U(esito);
	      }
  		  // arrotondamenti
  		  double ricavoMax = 0;
  		  double ricavoMin = 0;
  		  // Expected revenue is kept between 0 and 9.9999999999E10, minimum revenue is floored at
  		  // 0, and declared revenue is rounded to a whole number.
  		  ricavoMax = min(9.9999999999E10, max(0,esito.getRicavoAtteso()));
  		  ricavoMin = max(0,esito.getRicavoMinimo());
  		  double ricavoDich = round(esito.getRicavoDichiarato());
  		  aliquotaMedia = esito.getAliquotaMedia();
  		  // When expected revenue exceeds the declared amount by at least 10% of it (for example,
  		  // 115000 against 100000), the revenue message is set to an empty string. runProf sets a
  		  // text in the same case. A declared 0 skips the test.
  		  if((ricavoDich != 0)&&((ricavoMax - ricavoDich)/(ricavoDich) >= 0.1)){
            setMessaggiRicavi("");
  		  }
  		  double ivaDovuta = 0;
  		  double ivaForzataMax = 0;
  		  // VAT due is the shortfall times the rate over 100, rounded and floored at 0. For
  		  // example, a minimum of 120000, a declared 100000 and a rate of 20 give 4000. A declared
  		  // amount above the minimum gives 0.
  		  ivaDovuta = round(((ricavoMin - ricavoDich) * aliquotaMedia) / 100);
  		  ivaForzataMax = round((ricavoMax - ricavoDich) * aliquotaMedia / 100);
  		  esito.setIvaDovuta(max(0,ivaDovuta));
  		  esito.setIvaDovutaMax(max(0,ivaForzataMax));
  		  // The reduction is marked as not applicable when its simulated results are at least the
  		  // normal minimum and the normal expected revenue.
  		  if(calcoloConRiduzione != null 
  				  && calcoloConRiduzione.isApplicabile()
  				  && ( minAbbaReddForfCompf >= ricavoMin && ricavoScontato >= ricavoMax ) 
  		  )
	      {
  			  calcoloConRiduzione.setIsApplicabile(false);
	      }

  		  // Turns the engine's cluster percentages into four-character strings and writes them to
  		  // Prob1 to ProbN.
  		  trasformaProbComeSpecifica(esito.getVettoreCluster());
  		  for(int i=0; i<probabilita.length; i++){ 	
                setValueInAlvirexModel("Prob"+(i+1),probabilita[i]);
  		  }
  		  setValueInAlvirexModel("RicavoStimato",ricavoMax);
  		  setValueInAlvirexModel("RicavoMinimo",ricavoMin);
  		  setValueInAlvirexModel("AliquotaMedia",trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
  		  setValueInAlvirexModel("IvaDovutaStimato",esito.getIvaDovutaMax());
  		  setValueInAlvirexModel("IvaDovutaMinimo",esito.getIvaDovuta());
  		  // For example, declared 100000 against expected 95000 is congruent, 90000 against 95000
  		  // is not, and all three amounts at 0 also count as congruent.
  		  flagCongruo = ((ricavoDich >= ricavoMax) && (ricavoDich != 0 || ricavoMin !=0 || ricavoMax != 0))
  		  || (ricavoDich == 0 && ricavoMin == 0 && ricavoMax == 0);
  		  setValueInAlvirexModel("Congruo",flagCongruo?0L:1L);
  		  // ricavoDichiarato is recomputed with getValutaValue, which reads raw values and accepts
  		  // only ValutaNumericModel fields. A field of another type throws, and the handler then
  		  // skips the indicators.
  		  double giacenzeIniziali = getValutaValue("F00601") - getValutaValue("F00602");
  		  double giacenzeFinali = getValutaValue("F00701") - getValutaValue("F00702");
  		  if(getCodiceStudio().startsWith("SM81U")){
  			  ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali+getDoubleValue("D04301"));
  		  }else{
  			  if(getCodiceStudio().equalsIgnoreCase("tg72b")){
  				ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali+getDoubleValue("D01401"));
  			  }else{
  				ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali);
  			  }  			  
  		  }
  		  
  		  // Reading back from the fields makes these results carry the rounding applied when they
  		  // were written.
  		  ricavoStimato = getValutaValue("RicavoStimato");
  		  ricavoMinimo = getValutaValue("RicavoMinimo");
  		  ivaRicavoStimato = getValutaValue("IvaDovutaStimato");
  		  ivaRicavoMinimo = getValutaValue("IvaDovutaMinimo");
  		  
  		  // impostazione e calcolo indicatori
  		  impostaIndicatoriPerStudio();
  		  impostaPrecisioneIndicatori();
  		  setPrecisione();
  		  String [] arrayIndici = (String[])tabellaIndicatoriEconomici.get(getCodiceStudio());
  		  indici = new Indice[arrayIndici.length];
  		  
  		  for(int i=0, s=arrayIndici.length; i<s; i++){	
              // getConstructor finds only a public constructor whose single parameter type is
              // exactly Calcolo.
              Indice indice = (Indice) Class.forName("calcolo."+arrayIndici[i]).getConstructor(
			      new Class[] { Class.forName("calcolo.Calcolo") }).newInstance(
			    	      new Object[] { this });
              indici[i]=indice;
  		  }
  		  
  		  // salva lo stato degli indicatori economici calcolati
  		  salvaIndicatoriEconomici();
        }catch(Exception e){
          // Any exception is logged and every later step is skipped; nothing is rethrown, so the
          // constructor still completes.
          MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Applica la gestione dei marginali al ricavo dichiarato e al ricavo minimo
     * e azzera i risultati del calcolo e gli indicatori economici.
     * @param ricavoDichiarato
     * @param ricavoMinimo
     * @param esito
     * @param isErroreCalcolorInGestione se vero il ricavo dichiarato e' letto dal campo G00701
     */
	public void runMarginali(double ricavoDichiarato, double ricavoMinimo, Esito esito, boolean isErroreCalcolorInGestione){
		// ricMinAbbattuto stays 0 unless the declared amount is admitted. The ricavoMinimo
		// parameter shadows the field and may be converted below before it is stored.
		double ricMinAbbattuto = 0;
		double ricdichiarato = ricavoDichiarato; 
		try{
		    marginali = new Marginali(posizione);
		    // When the Euro field is 1, a study listed in getStudiEuro makes Marginali calculate
		    // in euro. If Marginali does not report euro calculation, both amounts are converted
		    // with convertiInEuro. With any other Euro value the amounts are used as given.
		    if(posizione.getCampo("Euro").getValue().equals("1")){
	            if(posizione.getStudiEuro().containsKey(posizione.getChiave().getCodiceStudio()))
	                marginali.setValutaCalcoloInEuro(true);
				if(!marginali.getValutaCalcoloInEuro()){
					ricdichiarato = convertiInEuro(ricdichiarato);
					ricavoMinimo = convertiInEuro(ricavoMinimo);
				}
	        }			
	        /*-------------------------------------------------------------------------
	        | Se il ricavo dichiarato e' inferiore o uguale alla soglia il ricavo     |
	        | puo' essere ammesso.                                                     |
	        -------------------------------------------------------------------------*/
			if(ricdichiarato <= marginali.getSoglia()){
			    marginali.setRicDichAmmesso(true);
			}
			// The reduced minimum is checked against the threshold only after the declared amount
			// was admitted. For example, with a threshold of 30000, a declared 25000 and a reduced
			// minimum of 28000 make the position marginal.
			if(marginali.isRicDichAmmesso()){
			    /*-------------------------------------------------------------------------
			    | Occorre controllare il ricavo minimo abbattuto con quello della soglia.  |
			    -------------------------------------------------------------------------*/
			    ricMinAbbattuto = (double)Math.round(marginali.getRicavoScontato(ricavoMinimo));
			    marginali.setRicMinAbbattuto(ricMinAbbattuto);
			    if(ricMinAbbattuto <= marginali.getSoglia()){
			    	marginali.setMarginale(true);
			    } 	
			}
			setValueInAlvirexModel("FlagMarginali",marginali.isMarginale()?1L:0L);
			if (marginali.isRicDichAmmesso()){
			    setValueInAlvirexModel("FlagRiduzioneTerritoriale",marginali.getFlagRiduzioneTerr()?1L:0L);
			    setValueInAlvirexModel("FlagRiduzioneSoggettiva",marginali.getFlagRiduzioneSogg()?1L:0L);
			    // RicavoMinimo is written through the ValutaNumericModel's setValue as a whole
			    // number: the reduced minimum when marginal, otherwise the possibly converted
			    // minimum. The field must be a ValutaNumericModel, or the cast throws.
			    if(marginali.isMarginale()){
			        ((ValutaNumericModel)posizione.getCampo("RicavoMinimo")).setValue(String.valueOf( (long)ricMinAbbattuto ));
			    }else{
				    ((ValutaNumericModel)posizione.getCampo("RicavoMinimo")).setValue( String.valueOf( (long)ricavoMinimo ) );
				}
			}else{	
			    setValueInAlvirexModel("FlagRiduzioneTerritoriale","0");
			    setValueInAlvirexModel("FlagRiduzioneSoggettiva","0");
			    setValueInAlvirexModel("RicavoMinimo","0"); 
	        }
			
			// The ricavoDichiarato parameter served only the threshold test. The stored result is
			// read again from G00701 on the compensi path, or recomputed from the F fields
			// otherwise.
			if(isErroreCalcolorInGestione){
				this.ricavoDichiarato = getValutaValue("G00701");
			}
			else{
				double giacenzeIniziali = getValutaValue("F00601") - getValutaValue("F00602");
		  		double giacenzeFinali = getValutaValue("F00701") - getValutaValue("F00702");
		  		if(getCodiceStudio().startsWith("SM81U")){ 
		  			this.ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali+getDoubleValue("D04301"));
		  		}else{
		  			if(getCodiceStudio().equalsIgnoreCase("tg72b")){
		  				this.ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali+getDoubleValue("D01401"));
		  			}else{
		  				this.ricavoDichiarato = max(0,getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + giacenzeFinali - giacenzeIniziali);
		  			}  			  
		  		}
			}

			// Stays 0 when the declared amount was not admitted.
			ricavoMinAbbattuto = ricMinAbbattuto;
			this.ricavoMinimo = ricavoMinimo;
			// As many Prob fields as the engine has clusters are zeroed, along with the other
			// results, so no congruity outcome is reported.
			int numCluster = esito.getVettoreCluster().size();
			for(int i=0; i<numCluster; i++){
			    setValueInAlvirexModel("Prob"+(i+1),"0000");
			}
			setValueInAlvirexModel("RicavoStimato",0.0);
			setValueInAlvirexModel("AliquotaMedia","0000");
			setValueInAlvirexModel("IvaDovutaStimato",0.0);
			setValueInAlvirexModel("IvaDovutaMinimo",0.0);
			setValueInAlvirexModel("Congruo","0");		    
			// non calcola gli indicatori economici
			impostaIndicatoriPerStudio();
			eliminaIndicatoriEconomici( (String[])tabellaIndicatoriEconomici.get(getCodiceStudio()) );
		}catch(Exception e){
              MetodiUtili.logEccezioni(e);
		}	
	}
	
    private void runProf(){

        Motore motore = new Motore();
        Esito esito = new Esito();
        motore.setEsito(esito);
        try {
            
            // Declared compensi come straight from G00701, with no stock adjustment.
            esito.setRicavoDichiarato(getDoubleValue("G00701"));
            
            double aliquotaIva = 0;
            ivaForzata = false;
            // Same VAT rule as run, on the G fields: x = (G01101 - G01201) / (G00901 + G01001) ×
            // 100, used only when G00801 is 0.
            if (new Double(getValue("G00801")).doubleValue() == 0){
                double x = (
                 new Double(getValue("G01101")) -        
                 new Double(getValue("G01201"))
                ) 
                /
                (      
                 new Double(getValue("G00901")) +
                 new Double(getValue("G01001"))
                ) * 100;
                if ( x > 20 || Double.isNaN(x) || Double.isInfinite(x) ) {
                    aliquotaIva = 20;
                    ivaForzata = true;
                } else if (x == 0){
                    aliquotaIva = 0;
                    ivaForzata = false;
                } else if (x < 0){
                    aliquotaIva = 20;
                    ivaForzata = true;
                } else {
                    aliquotaIva = Math.round(x*100);
                    aliquotaIva = aliquotaIva /100;
                } 
            }
            esito.setIVAForzata20(ivaForzata);
            esito.setAliquotaMedia(aliquotaIva);
            motore.setNumCluster(getDescrizioniGruppiOmogenei().length);

            // studi con doppio quadro contabile
            if(UtilityGerico.hasDoppioQuadroContabile(getCodiceStudio())){
            	// Studies with a double accounting section load the matrices through
            	// caricaMatriciProf instead of caricaMatrici.
            	motore.caricaMatriciProf(getCodiceStudio());
            }else{
            	motore.caricaMatrici(getCodiceStudio());
            }
            
            Vector vetValAd =  getAD(); // analisi discriminante
            motore.setMatriceInput(Motore.vector2matrix(vetValAd));
            vetValAd.insertElementAt("Analisi discriminante",0);
            
            // foglio di calcolo
            Vector v = new Vector();
            v.add("cf="+this.getPosizione().getChiave().getCodiceFiscale());
            CalcoloSet.scriviTrace(v,IConst.ALVIREX_DATI+"trace.txt",false);
            CalcoloSet.scriviTrace(vetValAd,IConst.ALVIREX_DATI+"trace.txt",false);
            Vector vetRischiProd = getRegressione(); // regressione
            motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vetRischiProd));
            vetRischiProd.insertElementAt("Regressione",0);
            CalcoloSet.scriviTrace(vetRischiProd,IConst.ALVIREX_DATI+"trace.txt",true);
            
            motore.calcola(); // modello previsionale
            
            //calcolo dell'Eta Principale
            calcolaEtaP(motore);
            
            // sconti sui compensi
	        if(getCodiceStudio().startsWith("TK10U") ) {
	            scontiTK10U(esito);
            }
	        if(getCodiceStudio().startsWith("TK19U")){
				scontiTK19UCompensi(esito);
            }
	        if(getCodiceStudio().startsWith("TK20U")){
	            scontiTK20U(esito);
            }
	        if(getCodiceStudio().startsWith("TK21U") ){
	                scontiTK21UCompensi(esito);
	        }
            if ( getCodiceStudio().startsWith("TK56U") ) {
                scontiTK56U(esito);
            }
	        if(getCodiceStudio().startsWith("TK22U") ) {
                scontiTK22U(esito);
            }
    		
            // As in run, expected revenue is kept between 0 and 9.9999999999E10, the minimum is
            // floored at 0 and the declared amount is rounded. The TK discounts above have already
            // changed the Esito.
            double ricavoMax = 0;
            double ricavoMin = 0;
            ricavoMax = min(9.9999999999E10, max(0,esito.getRicavoAtteso()));
            ricavoMin = max(0,esito.getRicavoMinimo());
            double ricavoDich = round(esito.getRicavoDichiarato());
            aliquotaMedia = esito.getAliquotaMedia();
						
            // For example, declared 100000 and expected 112000 differ by 12% of the declared
            // amount, so the message is set. A declared 0 skips the test.
            if((ricavoDich != 0)&&((ricavoMax - ricavoDich)/(ricavoDich) >= 0.1)){
            	String maggPercersu = "Maggiorazione del 3% - differenza tra compenso puntuale e dichiarato superiore al 10% dei compensi dichiarati";
            	setMessaggiRicavi(" ("+maggPercersu+")");
            }
            double ivaDovuta = 0;
            double ivaForzataMax = 0;
            ivaDovuta = round((ricavoMin - ricavoDich) * aliquotaMedia /100);
            ivaForzataMax = round((ricavoMax - ricavoDich) * aliquotaMedia / 100);
            esito.setIvaDovuta(max(0,ivaDovuta));
            esito.setIvaDovutaMax(max(0,ivaForzataMax));

            // Without a marginal request, the full results and indicators are written and the
            // marginal flags are reset to 0. With one, runMarginali zeroes the results instead and
            // reads the declared amount from G00701.
            if(!posizione.getFlagRichiestaMarginali()){
	            // trasformo le probabilita' come specifiche
	            trasformaProbComeSpecifica(esito.getVettoreCluster());
            
	            for(int i=0; i<probabilita.length; i++){
	                setValueInAlvirexModel("Prob"+(i+1),probabilita[i]);
	            }
	            
	            setValueInAlvirexModel("RicavoStimato",ricavoMax);
	            setValueInAlvirexModel("RicavoMinimo",ricavoMin);
	            setValueInAlvirexModel("AliquotaMedia",trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
	            setValueInAlvirexModel("IvaDovutaStimato",esito.getIvaDovutaMax());
	            setValueInAlvirexModel("IvaDovutaMinimo",esito.getIvaDovuta());
	
	            flagCongruo = ((ricavoDich >= ricavoMax) && (ricavoDich != 0 || ricavoMin !=0 || ricavoMax != 0))
	                    || (ricavoDich == 0 && ricavoMin == 0 && ricavoMax == 0) ;
	            setValueInAlvirexModel("Congruo",flagCongruo?0L:1L);
	            
	            ricavoDichiarato = getValutaValue("G00701");
	            ricavoStimato = getValutaValue("RicavoStimato");
	            ricavoMinimo = getValutaValue("RicavoMinimo");
	            ivaRicavoStimato = getValutaValue("IvaDovutaStimato");
	            ivaRicavoMinimo = getValutaValue("IvaDovutaMinimo");
	
	            
	            // impostazione e calcolo indicatori
	            impostaIndicatoriPerStudio();
	            impostaPrecisioneIndicatori();
	            setPrecisione();
	            String [] arrayIndici = (String[])tabellaIndicatoriEconomici.get(getCodiceStudio());
	            indici = new Indice[arrayIndici.length];
	            
	            for(int i=0, s=arrayIndici.length; i<s; i++){
	                Indice indice = (Indice) Class.forName("calcolo."+arrayIndici[i]).getConstructor(
	                        new Class[] { Class.forName("calcolo.Calcolo") }).newInstance(
	                                new Object[] { this });
	                indici[i]=indice;
	            }
	            // salva lo stato degli indicatori economici calcolati
	            salvaIndicatoriEconomici();
	            // impostazione campi per la simulazione delle soglie marginali
	            setValueInAlvirexModel("FlagRichiestaMarginalita","0");
	            // Clearing these flags marks the output as a normal calculation without marginal
	            // handling.
	            setValueInAlvirexModel("FlagMarginali","0");
	            setValueInAlvirexModel("FlagRiduzioneTerritoriale","0");
	            setValueInAlvirexModel("FlagRiduzioneSoggettiva","0");
            }else{ 
            	// se sono stati richiesti i marginali allora non calcola gli indicatori economici
            	runMarginali(ricavoDich,ricavoMin,esito, true);
            }
        }catch(Exception e){
              MetodiUtili.logEccezioni(e);
        }
    }
    
	// salva nella valoriCampiSenzaAggi i valori dei campi da cui viene scorporato l'aggio
	private void salvaCampiAggi(){
		// Saves raw strings keyed by each model's code. It saves A0u01 for u from 1 to
		// calcolaNumeroCampiPersonale(), plus the matching A0u02 when it exists (A00301 pairs with
		// A00302). It also saves F02901, F01901, F01601, and F01501 only for SM80U and SM85U.
		// Every A0u01 up to the count must exist, or getCampo returns null and the call throws out
		// of the constructor.
		valoriCampiSenzaAggi = new Hashtable();
		String codiceTemp = null;
		String codicePrevTemp = null;
        for(int u=1; u<= calcolaNumeroCampiPersonale(); u++){
            if(u < 10){
                codiceTemp = "A00"+u+"01";
            }else{ codiceTemp = "A0"+u+"01";}
	        valoriCampiSenzaAggi.put(posizione.getCampo(codiceTemp).getCode(), posizione.getCampo(codiceTemp).getValue());
	        codicePrevTemp = codiceTemp.substring(0, 4)+"02";
	        if( posizione.getCampi().containsKey( codicePrevTemp ) ){
	        	valoriCampiSenzaAggi.put(posizione.getCampo(codicePrevTemp).getCode(), posizione.getCampo(codicePrevTemp).getValue());
	        }
        }
        if (
                posizione.getChiave().getCodiceStudio().equals("SM80U") 
             || posizione.getChiave().getCodiceStudio().equals("SM85U")
        ) {
            valoriCampiSenzaAggi.put(posizione.getCampo("F01501").getCode(), posizione.getCampo("F01501").getValue());
        }
        valoriCampiSenzaAggi.put(posizione.getCampo("F02901").getCode(), posizione.getCampo("F02901").getValue());
        valoriCampiSenzaAggi.put(posizione.getCampo("F01901").getCode(), posizione.getCampo("F01901").getValue());
        valoriCampiSenzaAggi.put(posizione.getCampo("F01601").getCode(), posizione.getCampo("F01601").getValue());	       
	}

	/**
	 * Salva nel modello dell'indicatore economico le info che definiscono lo stato dell'indice calcolato
	 * @throws Exception
	 */
	private void salvaIndicatoriEconomici() throws Exception{

		// The field prefix is the text after the first dot of getClass().toString(): "class
		// calcolo.RotMag" gives "RotMag", the same name used to load the class. Six fields are
		// written per indicator.
		for(int j = 0; j < indici.length; j++){
			String nomeInd = indici[j].getClass().toString().substring(
				indici[j].getClass().toString().indexOf(".")+1);
			// scrive sui campi calcolabile, segno e coerente
			setValueInAlvirexModel(nomeInd + "_Calcolabile", indici[j].calcolabile());
            setValueInAlvirexModel(nomeInd + "_Coerente", indici[j].coerente());
            setValueInAlvirexModel(nomeInd + "_Segno", indici[j].segno());
            setValueInAlvirexModel(nomeInd + "_ValoreCalcolato", indici[j].getValoreCalcolato());
            setValueInAlvirexModel(nomeInd + "_ValoreMinimo", indici[j].getValoreMinimo());
            setValueInAlvirexModel(nomeInd + "_ValoreMassimo", indici[j].getValoreMassimo());            
            if(indici[j].coerente() == 1){
            	
                studioCoerente = false;
            }                 
        }
	}
	
	/**
	 * Adds F00101 × D00101 / 100 to both amounts and rounds; for example, 200000 at 5 adds 10000.
	 */
	protected void scontiSG57URicavi(Esito esito) throws Exception{
        esito.setRicavoAtteso(round(esito.getRicavoAtteso() + (getDoubleValue("F00101")*getDoubleValue("D00101"))/100 ));
        esito.setRicavoMinimo(round(esito.getRicavoMinimo() + (getDoubleValue("F00101")*getDoubleValue("D00101"))/100));
	}
    

	/**
	 * Riduce ricavo atteso e minimo in base agli anni trascorsi dall'inizio dell'attivita'.
	 * 
	 * @param esito
	 * @throws Exception
	 */
	protected void scontiSG61(Esito esito) throws Exception{
		// anno is Anno minus C01701 minus 1. The reductions are 15% for 0 and 1, 12% for 2, 9% for
		// 3, 6% for 4, 4% for 5, and none above 5. A negative anno falls to default with 0%, so
		// the amounts are only rounded. For example, anno 2 turns 100000 into 88000.
		int abbattimento = 0;
		// anni trascorsi dall'inizio dell'attivita'
		int anno = (int) (getDoubleValue("Anno") - getDoubleValue("C01701") - 1);
		if(anno>5) // oltre 5 anni nessuno sconto
			return;
		switch (anno) {
		   case 0: abbattimento = 15;
			break;
		   case 1: abbattimento = 15;
			break;
		   case 2: abbattimento = 12;
			break;
		   case 3: abbattimento = 9;
			break;
		   case 4: abbattimento = 6;
			break;
		   case 5: abbattimento = 4;
			break;
		   default:
			break;
		}
		esito.setRicavoAtteso(round(esito.getRicavoAtteso()-(esito.getRicavoAtteso()*abbattimento)/100 ));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo()-(esito.getRicavoMinimo()*abbattimento)/100 ));
	}

	/**
	 * Adds F00101 × D00201 / 100 to both amounts and rounds; for example, 200000 at 3 adds 6000.
	 */
	protected void scontiSG95U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("F00101") * (getDoubleValue("D00201") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("F00101") * (getDoubleValue("D00201") / 100)));
	}
	
	/**
	 * Multiplies both amounts by 1 - 0.12 × D02101 / 100. For example, D02101 = 50 gives a factor
	 * of 0.94, so 100000 becomes 94000.
	 */
	protected void scontiSK05U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso()*(1-0.12*(getDoubleValue("D02101") / 100))));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo()*(1-0.12*(getDoubleValue("D02101") / 100))));
	}

	/**
	 * Same reduction as scontiSK05U, driven by D01601 instead of D02101.
	 */
	protected void scontiSK06U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso()*(1-0.12*(getDoubleValue("D01601") / 100))));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo()*(1-0.12*(getDoubleValue("D01601") / 100))));
	}

    /**
     * Adds G00701 × D05501 / 100 to both amounts. scontiTK10U uses the identical formula and is
     * the one runProf calls.
     */
    protected void scontiSK10U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D05501") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D05501") / 100)));
    }

    protected void scontiTK10U(Esito esito) throws Exception{ 
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D05501") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D05501") / 100)));
    }

	/**
	 * Adds G00701 × D02101 / 100 to both amounts. runProf uses this compensi version, while run
	 * uses scontiTK19URicavi, which starts from F00101.
	 */
	protected void scontiTK19UCompensi(Esito esito) throws Exception{
	    esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D02101") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D02101") / 100)));
    }

	/**
	 * Adds F00101 × D02101 / 100 to both amounts; for example, 100000 at 4 adds 4000.
	 */
	protected void scontiTK19URicavi(Esito esito) throws Exception{
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() + getDoubleValue("F00101")*getDoubleValue("D02101")/100));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() + getDoubleValue("F00101")*getDoubleValue("D02101")/100));
	}
	
	/**
	 * Adds G00701 × D03501 / 100 to both amounts; runProf applies it for TK20U.
	 */
	protected void scontiTK20U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D03501") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D03501") / 100)));
    }

	/**
	 * Adds G00701 × D02101 / 100 to both amounts; runProf applies it for TK21U.
	 */
	protected void scontiTK21UCompensi(Esito esito) throws Exception{
	        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701")* (getDoubleValue("D02101") / 100)));
	        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701")* (getDoubleValue("D02101") / 100)));
	}
	
	/**
	 * Adds F00101 × D02101 / 100 to both amounts; run applies it for TK21U.
	 */
	protected void scontiTK21URicavi(Esito esito) throws Exception{
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() + getDoubleValue("F00101")*getDoubleValue("D02101")/100));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() + getDoubleValue("F00101")*getDoubleValue("D02101")/100));
	}
	
	/**
	 * Adds G00701 × D04401 / 100 to both amounts; runProf applies it for TK22U.
	 */
	protected void scontiTK22U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D04401")/ 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D04401")/ 100)));
    }

	/**
	 * Adds G00701 × D01101 / 100 to both amounts; runProf applies it for TK56U.
	 */
	protected void scontiTK56U(Esito esito) throws Exception{
        esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + getDoubleValue("G00701") * (getDoubleValue("D01101") / 100)));
        esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + getDoubleValue("G00701") * (getDoubleValue("D01101") / 100)));
    }
	
	/**
	 * Subtracts D05201 and getAbbSconto from both amounts. run uses the increment versions below
	 * for TM04U instead.
	 */
	protected void scontiTM04U(Esito esito) throws Exception{
		 esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201")- getAbbSconto()));
		 esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201")- getAbbSconto() ));
	}
	
    /**
     * Used in the reduced pass: subtracts D05201 and getAbbSconto, and adds getIncrSconto2006.
     */
    protected void scontoIncremento412_SOP_TM04U(Esito esito) throws Exception{
         esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") + getIncrSconto2006()  - getAbbSconto() ));
         esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") + getIncrSconto2006() - getAbbSconto() ));
    }
    /**
     * Used in the main pass: subtracts D05201 and adds getIncrSconto2006, without getAbbSconto.
     */
    protected void scontoIncremento412_TM04U(Esito esito) throws Exception{
         esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") + getIncrSconto2006()));
         esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") + getIncrSconto2006() ));
    }
    
   /**
    * Replaces every saved field with its original value times coeffic, rounded to a whole number;
    * for example, 50000 × 0.8 gives 40000. The parse sits outside the try, so a non-numeric saved
    * value throws out of the constructor. A failed write is only printed.
    */
   private void scorporaValoriQuadroAF(double coeffic){
   	   Enumeration n = valoriCampiSenzaAggi.keys();
	   String chiave = null;
	   String valore = null;
	   double valoreDouble = 0;
	   while (n.hasMoreElements()){
		   chiave = (String)n.nextElement();
		   valore = (String)valoriCampiSenzaAggi.get(chiave);
		   valoreDouble = Double.valueOf(valore).doubleValue();
		   try {
			   posizione.getCampo(chiave).setValue(String.valueOf(Math.round(valoreDouble*coeffic)));
			} catch (Exception e) {
				e.printStackTrace();
			}
	   }
   }
   
   public void setMessaggioAggi(String string) {
       fieldMessaggioAggi = string;
   }
   
   public void setMessaggiRicavi(String string) {
       fieldMessaggioRicavi = string;
   }

    private void setPrecisione(){
        String codStudio = getCodiceStudio();
        
        if(tabellaPrecisioneIndicatori.containsKey(codStudio)){
            precisione = ((Integer)tabellaPrecisioneIndicatori.get(codStudio)).intValue();
        }else{
            precisione = 100;
        }       
    }  
    
	/**
	 * Imposta un double nel componente AlvirexModel indicato,
	 * usando la valuta corrente per i componenti ValutaNumericModel.
	 * @param codice
	 * @param valore
	 * @throws Exception
	 */
	protected void setValueInAlvirexModel(String codice, double valore) throws Exception {

		// ValutaNumericModel fields get Math.round and the current-currency setter, and other
		// models get a truncating (long) cast. For example, 12.7 is stored as 13 in the first case
		// and as 12 in the second. NaN becomes 0 in both.
		AlvirexModel model = posizione.getCampo(codice);

		if (model == null){
			throw new Exception(
                "Non esiste un componente AlvirexModel con codice " + codice);
		}
        
        if (model instanceof ValutaNumericModel) {
            ((ValutaNumericModel) model).setValueInValutaCorrente(
                String.valueOf(  Math.round(valore) ));
        } else {
            model.setValue( String.valueOf( (long)(valore) ) );
        }
	}

	/**
	 * Same dispatch as the double version; the value is already whole, so nothing is rounded.
	 */
	protected void setValueInAlvirexModel(String codice, long valore) throws Exception {

		AlvirexModel model = posizione.getCampo(codice);

		if (model == null){
			throw new Exception(
                "Non esiste un componente AlvirexModel con codice " + codice);
		}
        
        if (model instanceof ValutaNumericModel) {
            ((ValutaNumericModel) model).setValueInValutaCorrente(
                String.valueOf(valore));
        } else {
            model.setValue( String.valueOf(valore) );
        }
	}

	/**
	 * Stores the string as given, with no currency handling, even for a ValutaNumericModel.
	 */
	protected void setValueInAlvirexModel(String codice, String valore)
		throws Exception {

		AlvirexModel model = posizione.getCampo(codice);

		if (model == null){
			throw new Exception(
                "Non esiste un componente AlvirexModel con codice " + codice);
		}
		model.setValue(valore);

	}
	
    /**
     * Sums the values stored under the keys new Double(i) for each integer i from min to max
     * inclusive, so a key with a fraction is never hit. For example, {3.0 → 100, 5.0 → 50} over
     * 1..4 gives 100.
     */
    protected double sommaSetMerc(Hashtable settMerc, int min, int max){
        double somma = 0;
        for(int i = min; i<=max; i++){	
            if(settMerc.get(new Double(i)) != null)
                somma += ((Double)settMerc.get(new Double(i))).doubleValue();
        }
    return somma;
    }
    
    
    
    /**
     *  Restituisce una tabella di valori (potenza, importo)
     *  recuperati dalle variabili di lettura dei quadri da passare agli indicatori economici
     * @param studio
     */
    
    protected Hashtable sommaVarCode(String studio){
        // For TM03A to TM03D it reads the pairs D020..D029, and for TM21A to TM21E the pairs
        // D009..D018. The 01 field is a power and the 02 field an amount; amounts with the same
        // power are added up, and power 0 is skipped. For example, D02001 = 3, D02002 = 100,
        // D02101 = 3, D02102 = 50 give {3.0 → 150}. Any other study leaves the array null; that
        // exception, like any failed read, is swallowed and the table built so far is returned.
        Hashtable valore = new Hashtable(); // potenza, importo
        String[] variabiliLetture = null;

        try{
	        
	        if(studio.equalsIgnoreCase("TM03A") ||
	                studio.equalsIgnoreCase("TM03B") ||
	                studio.equalsIgnoreCase("TM03C") ||
	                studio.equalsIgnoreCase("TM03D")){
	            variabiliLetture = new String[] {"D020","D021","D022",
	                    "D023","D024",
	                    "D025","D026","D027","D028","D029"};
	            
	        }else if(studio.equalsIgnoreCase("TM21A") ||
	                studio.equalsIgnoreCase("TM21B") ||
	                studio.equalsIgnoreCase("TM21C") ||
	                studio.equalsIgnoreCase("TM21D") ||
	                studio.equalsIgnoreCase("TM21E")){
	            variabiliLetture = new String[] {"D009","D010","D011","D012"
	                    ,"D013","D014","D015",
	                    "D016","D017","D018"};
	        }
	        
	        for(int i = 0; i < variabiliLetture.length; i++){
	            double potenza = getDoubleValue(variabiliLetture[i].concat("01"));
	            if(potenza != 0){
	                double importo = 0;
	                if (valore.containsKey(new Double(potenza))){
	                    importo = ((Double)valore.get(new Double(potenza))).
	                    doubleValue();
	                }
	                valore.put(new Double(potenza),new Double(importo+
	                        getDoubleValue(variabiliLetture[i].concat("02"))));
	            }
	        }
        }catch(Exception e){}
    return valore;
    }
    
	/**
	 * Formatta l'aliquota media in una stringa come richiesto dal tracciato di output.
	 * @param aliquotaMedia
	 */
	private String trasformaAliquotaMediaComeSpecifica(double aliquotaMedia){

		// A leading "0" is added when the integer part has one digit (dot at index 1, as in
		// "7.5"). Zeros are then appended until the string has four characters, and longer strings
		// are kept whole.
		String media = String.valueOf(
			aliquotaMedia);
		int punto = media.indexOf(".");
		media = MetodiUtili.togliVirgoleOPunti(media);
		if(punto == 1){
			media = "0"+media;
		}
		while(media.length()<4)
			media += "0";
		return media;
	}	

    /**
     * Strings shorter than four characters are padded with trailing zeros; longer ones keep only
     * their first four characters.
     */
    private void trasformaProbComeSpecifica(Vector probViti){
        
        Vector vetProbDecimali = trasformaProbInDecimale(probViti);
        verificaSommaProbabilita(vetProbDecimali);
        probabilita = new String[vetProbDecimali.size()];
        for(int i=0, s=vetProbDecimali.size(); i<s; i++){
        	String prob = (String)vetProbDecimali.elementAt(i);
	        prob = MetodiUtili.togliVirgoleOPunti(prob);
	        if(prob.length()<=4){
	            while(prob.length()<4)
	                prob += "0";
	        }else{
		        prob = prob.substring(0,4);
	        }
	        probabilita[i] = prob;
        }
    }
    
    /**
     * Trasforma i valori di probViti in valori decimali e non percentuali.
     */
    private Vector trasformaProbInDecimale(Vector probViti){
    	
    	// Reads element [1] of each String[]. "0.0" and "100.0" map to "0" and "1". Otherwise a
    	// one-digit integer part (dot at index 1, as in "7.5") takes the prefix "0.0", and a
    	// longer one (as in "25.5") takes "0.", placed before the output of
    	// MetodiUtili.togliVirgoleOPunti.
    	Vector vet = new Vector();
    	String prob = null;
    	String valore = null;
        for(int i=0, s=probViti.size(); i<s; i++){
        	prob = ((String[])probViti.elementAt(i))[1];
        	if(prob.equals("0.0")){
        		valore = "0" ;
        	}else if(prob.equals("100.0")){
                valore = "1";   
            }else{
        		int punto = prob.indexOf(".");
        		prob = MetodiUtili.togliVirgoleOPunti(prob);
        		if(punto == 1)
        			valore = "0.0"+prob;
        		else
        			valore = "0."+prob;
        	}
        	vet.addElement(valore); 	
        }
    	return vet;
    }
	
    
    /**
     * Riesegue il calcolo dello studio.
     */
    private void verificaErroriStudio(){
    	run();
    }

    
    /**
     * Verifica che la somma delle probabilita' dia 1, correggendo la minima o la massima.
     */
    private void verificaSommaProbabilita(Vector probViti){
    	
        // Sums the values and compares the sum with exactly 1.0. Below 1, the difference rounded
        // to three decimals is added to the smallest non-zero value; above 1, it is subtracted
        // from the largest. Ties go to the first index because the comparisons are strict. For
        // example, "0.5", "0.3", "0.1" sum to 0.9, so the third becomes "0.2".
        int indMin = -1;
        int indMax = -1;
        double min = Double.MAX_VALUE;
        double max = Double.MIN_VALUE;
        double prob = 0;
        double somma = 0;
        for(int i = 0, s=probViti.size(); i<s; i++){
        	prob = (new Double((String)probViti.elementAt(i))).doubleValue();
        	somma += prob; 
        	if(prob < min && prob != 0.0){
        	    min = prob;
        	    indMin = i;
        	}
        	if(prob > max){
        	    max = prob;
        	    indMax = i;
        	}
        }
        
         if(somma < 1.0){
					String val = (String)probViti.elementAt(indMin);
					double dVal = (new Double(val)).doubleValue();
					double differenza = 1-somma;
					differenza = Math.round(differenza*1000)/1000.0;
					String newValore = (new Double(dVal + differenza)).toString();
					// The new string keeps at most five characters, so "0.1234" would become
					// "0.123".
					if(newValore.length() > 4)
						newValore = newValore.substring(0,5);
					probViti.setElementAt(newValore,indMin);
		}else if(somma > 1.0){
					String val = (String)probViti.elementAt(indMax);
					double dVal = (new Double(val)).doubleValue();
					double differenza = somma-1;
					differenza = Math.round(differenza*1000)/1000.0;
					String newValore = (new Double(dVal - differenza)).toString();
					if(newValore.length() > 4)
						newValore = newValore.substring(0,5);
					probViti.setElementAt(newValore,indMax);
		}
        
    }
    
    /**
     * Restituisce il valore di un campo di un quadro multiplo
     * @param nQuadroMultiplo
     * @param etichettaCampo
     * @return 	valore del quadro indicato
     */
    protected double getValue(int nQuadroMultiplo,String etichettaCampo){
    	// Returns the value of the field whose code sits at etichettaCampo's column for record
    	// nQuadroMultiplo. Failures are logged and give 0.
    	double valCampo = 0;
    	try{
			valCampo = getDoubleValue((String)posizione.getQuadroMultiplo(nQuadroMultiplo, 2).elementAt(getIndice(etichettaCampo)));
		}catch(Exception e){ 
              MetodiUtili.logEccezioni(e);
		}

		return valCampo;
	}

	/**
	 * Hooks called from inside the constructor through run and runProf. run inserts a label at
	 * index 0 of each returned vector, and calls getRegressione and getAD twice when a reduction
	 * applies, so each call should return a new vector.
	 */
	public abstract Vector getRegressione() throws Exception;
    public abstract Vector getAD() throws Exception;
    /**
     * The array's length is passed to the Motore as the number of clusters, and the Prob fields
     * follow the engine's cluster vector.
     */
    public abstract String[] getDescrizioniGruppiOmogenei();
}
