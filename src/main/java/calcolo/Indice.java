/*
 * Computes the min/max range of one index of a sector-study model and the fixed-width strings for
 * its range and value, and gives subclasses shared arithmetic over declaration fields read through
 * Calcolo. Construction runs in a fixed order: the study code is copied into a static field, the
 * static ventile table is loaded, discriminaVentili scans that table's keys for this subclass's
 * name to pick a partition letter, and the matching impostaRangeX chooses a numeric model code and
 * calls impostaRange, which weights each cluster's band by the cluster probability. Because
 * codiceStudio and distrVent are static, each construction replaces them for every instance, and
 * the fattoreCorrettivo methods read whatever the latest construction stored. The value, sign,
 * computability and coherence fields are only read in this class, and the public getters format
 * them.
 */
package calcolo;

import beansModel.NumericModel;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import libreria.gerico.util.UtilityGerico;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

/**
 * Rappresenta un generico indice dei modelli per gli Studi di Settore.
 */
public abstract class Indice implements IIndice {

	/**
	 * Study code copied from the Calcolo in the constructor. It is static, so it holds the code of
	 * the most recently built instance, and caricaInformazioni and both fattoreCorrettivo methods
	 * branch on it; it must be set before caricaInformazioni runs.
	 */
	private static String codiceStudio;
	
	/** Tabella associativa contenente le distribuzioni ventiliche dell'indice */
	private static Hashtable distrVent;

	/** Componente di calcolo */
	protected Calcolo calcolo;

	/**
	 * Set to _740 when the declaration model number is 1 to 3 and to _750 when it is 4 to 10; any
	 * other number, or an exception before the switch, leaves it null.
	 */
	protected String modelloDichiarazione;

	/** Caratteristiche dell'indice.*/
	protected double valoreCalcolato;

	/**
	 * Read by segno(); nothing in this class assigns it, so an unassigned field reads 0, which
	 * equals SEGNO_POSITIVO.
	 */
	protected int segno;

	/**
	 * Read by calcolabile(); never assigned here, and its default 0 equals CALCOLABILE.
	 */
	protected int calcolabile;

	/**
	 * Read by coerente(); never assigned here, and its default 0 equals COERENTE.
	 */
	protected int coerente;

	/** Valori minimo e massimo dell'indice/range */
	protected double min, max;

	/**
	 * Values compared by reference or content against modelloDichiarazione; each string equals the
	 * field's own name.
	 */
	protected String _740 = "_740";
	protected String _750 = "_750";

	/**
	 * Package-level name constants whose values equal their names; none of them is read inside
	 * this class.
	 */
	static final String RotMag = "RotMag";

	static final String ProdAdd = "ProdAdd";

	static final String Ricarico = "Ricarico";

	static final String ResaCap = "ResaCap";

	static final String RendAdd = "RendAdd";

	static final String ResaOra = "ResaOra";

	static final String RendPer = "RendPer";

	static final String InCosRic = "InCosRic";

	static final String InLavRic = "InLavRic";

	static final String IncRic = "IncRic";

	static final String RicPres = "RicPres";

	static final String ValAdd = "ValAdd";

	static final String ValOraAdd = "ValOraAdd";

	static final String ResCam = "ResCam";

	static final String Reddit = "Reddit";

	static final String ProdTeo = "ProdTeo";

	static final String DuScorte = "DuScorte";

	static final String GiorTeo = "GiorTeo";

	static final String ResaGiorAdd = "ResaGiorAdd";

	static final String ResaKm = "ResaKm";

	static final String CompMedLav = "CompMedLav";

	static final String CompImAmmin = "CompImAmmin";

	static final String CompImGest = "CompImGest";

	static final String MolVen = "MolVen";

	static final String MolRic = "MolRic";

	static final String RicServ = "RicServ";

	static final String MargIntCom = "MargIntCom";

	static final String KgPescato = "KgPescato";

	static final String ProvVen = "ProvVen";

	static final String ProvMedConcl = "ProvMedConcl";

	static final String RicMedOra = "RicMedOra";

	static final String CostiKm = "CostiKm";

	static final String NumPostAdd = "NumPostAdd";

	static final String ResaRiu = "ResaRiu";

	static final String RotGiornPos = "RotGiornPos";

	static final String NumServAdd = "NumServAdd";

	/**
	 * Sign codes returned by segno(): 0 for positive, 1 for negative. trasformaComeDaSpecifica
	 * drops the sign, so this field is the only carrier of it.
	 */
	protected static final int SEGNO_POSITIVO = 0;

	protected static final int SEGNO_NEGATIVO = 1;

	/**
	 * Computability codes returned by calcolabile(); 0 means computable.
	 */
	protected static final int CALCOLABILE = 0;

	protected static final int NON_CALCOLABILE = 1;

	/**
	 * Coherence codes returned by coerente(); 0 means coherent.
	 */
	protected static final int COERENTE = 0;

	protected static final int NON_COERENTE = 1;
	
	
	/**
	 * Base model codes, one per partition letter. Each impostaRangeX passes the base or the base
	 * plus an offset of 1 to 3 to impostaRange, so the codes used are A 1-2, B 3-6, C 7-8, D
	 * 11-14, E 15-16, G 17-20, F 27-30, I 35-36 and H 41-43. discriminaVentili recognises a
	 * partition only through these base values.
	 */
	private static final String MIN_TIPO_MODELLO_A = "1";
	private static final String MIN_TIPO_MODELLO_B = "3";
	private static final String MIN_TIPO_MODELLO_C = "7";
	private static final String MIN_TIPO_MODELLO_D = "11";
	private static final String MIN_TIPO_MODELLO_E = "15";
	private static final String MIN_TIPO_MODELLO_F = "27";
	/**
	 * Partition letters returned by discriminaVentili and dispatched in the constructor; 'Z' is
	 * returned when no key matches.
	 */
	private static final char MODELLO_A = 'A';
	private static final char MODELLO_B = 'B';
	private static final char MODELLO_C = 'C';
	private static final char MODELLO_D = 'D';
	private static final char MODELLO_E = 'E';
	private static final char MODELLO_F = 'F';
	private static final char MODELLO_G = 'G';
	private static final char MODELLO_H = 'H';
	private static final char MODELLO_I = 'I';
	/**
	 * Separator inside distrVent keys, which impostaRange builds as class name, cluster number
	 * starting at 1, and model code, for example "Foo*1*3".
	 */
	private static final String TOKEN_FIELD_SEPARATOR = "*";
	private static final String MIN_TIPO_MODELLO_G = "17";
	private static final String MIN_TIPO_MODELLO_H = "41";
	private static final String MIN_TIPO_MODELLO_I = "35";
	/**
	 * Integer constants for subclasses; A06 and PNF share the value 6.
	 */
	protected static final int A01 = 1;
	protected static final int A02 = 2;
	protected static final int A03 = 3;
	protected static final int A04 = 4;
	protected static final int A06 = 6;
	protected static final int A07= 7;
	protected static final int A08= 8;
	protected static final int A09= 9;
	/**
	 * Category selectors for getNumAdd2005 and getNumAdd2005Aggi: PF adds one person for the
	 * holder, PNF does not; any other value makes those methods return 0.
	 */
	protected static final int PF= 5;
	protected static final int PNF= 6;

	/**
	 * Costruttore.
	 * 
	 * @param calc
	 */
	public Indice(Calcolo calc) {

		// calcolo must be set first because impostaRange and the helpers reach every value through
		// it.
		calcolo = calc;
		// Stored before caricaInformazioni, which tests this static code to choose between the two
		// ventile tables.
		codiceStudio=calcolo.getCodiceStudio();
		// Loads distrVent; discriminaVentili and impostaRange both read it, so this call must come
		// before them.
		this.caricaInformazioni(calc);
		// Finds the partition letter from the first distrVent key that contains this subclass's
		// name.
		char tipoModello = discriminaVentili();
		
		// Each branch computes a model code from the declaration and fills min, max and
		// modelloDichiarazione.
		switch (tipoModello) {
		case MODELLO_A: this.impostaRangeA(calc);
		break;
		case MODELLO_B: this.impostaRangeB(calc);
		break;
		case MODELLO_C: this.impostaRangeC(calc);
		break;
		case MODELLO_D: this.impostaRangeD(calc);
		break;
		case MODELLO_E: this.impostaRangeE(calc);
		break;
		case MODELLO_F: this.impostaRangeF(calc);
		break;
		case MODELLO_G: this.impostaRangeG(calc);
		break;
		case MODELLO_H: this.impostaRangeH(calc);
		break;
		case MODELLO_I: this.impostaRangeI(calc);
		break;
		// With no matching key the range stays at its default 0.0 for both bounds and
		// modelloDichiarazione stays null; only a console message records it.
		default:{
			System.out.println("IN Indice.indice(Calcolo) - NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA");
		}
		}
	}

	/**
	 * Chooses among codes 17 to 20 from two tests: whether paid days are zero and whether
	 * getTerrCoerenza is 2 or 5. Zero days with 2 or 5 gives 17, days with 2 or 5 gives 18, zero
	 * days otherwise gives 19, days otherwise gives 20. Example: 150 paid days and terrCoerenza 3
	 * give 17+3 = "20".
	 */
	private void impostaRangeG(Calcolo calc) {
		try{
			double totGunRetr=getTotaleGiornateRetribuite(calc);
			if( totGunRetr==0 && (calc.getTerrCoerenza()==2 || calc.getTerrCoerenza()==5) ) {
				impostaRange(MIN_TIPO_MODELLO_G);
			}else
				if( totGunRetr!=0 && (calc.getTerrCoerenza()==2 || calc.getTerrCoerenza()==5) ) {
					// Builds the code string by adding the offset to the parsed base, so "17"
					// becomes "18".
					impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_G)+1)).toString() );
				}else
					if(totGunRetr!=0) {
						impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_G)+3)).toString() );	
					}else{
						impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_G)+2)).toString() );
					}
			Posizione p=calc.getPosizione();
			// The declaration model is read after the range is set, so a failure here still leaves
			// the range computed.
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			// Model numbers 1-3 map to _740 and 4-10 to _750; other numbers leave
			// modelloDichiarazione unchanged.
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			// Any exception, including a failure in impostaRange, is only logged; the constructor
			// continues with whatever state was reached.
			MetodiUtili.logEccezioni(exc);
		}
		
	}

	/**
	 * Chooses among codes 41, 42 and 43 from the coherence-area array. Starting at index 1,
	 * entries 1, 2 and 4 are summed into totValMinus and all others into totalValG; index 0 is
	 * never read.
	 */
	private void impostaRangeH(Calcolo calc) {
		try{
			int totalValG=0;
			int totValMinus=0;
			// The array's length sets the loop; the later test reads indexes 3, 5 and 6 directly,
			// so a shorter array throws and the catch only logs it.
			for(int i=1;i<calc.getArrayTerrCoerenza().length;i++ ){
				if(	i!=1		&&
					i!=2		&&
					i!=4
				){
					totalValG+=calc.getArrayTerrCoerenza()[i];
				}else{
					totValMinus+=calc.getArrayTerrCoerenza()[i];
				}
			}
			// Only entries 1, 2 or 4 positive gives 41; otherwise entry 3 positive with entries 5
			// and 6 both zero gives 42; anything else gives 43. Example: entries 1..6 =
			// 0,0,4,0,0,0 give totValMinus 0, then entry 3 > 0 and 5+6 = 0, so "42". An all-zero
			// array falls through to 43.
			if(totValMinus>0 && totalValG==0)
				impostaRange(MIN_TIPO_MODELLO_H);
				else
			if(calc.getArrayTerrCoerenza()[3]>0 && calc.getArrayTerrCoerenza()[5]+calc.getArrayTerrCoerenza()[6]==0)
				impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_H)+1)).toString() );
				else
			impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_H)+2)).toString() );
			
			// As in the other range methods, this maps the declaration model to _740 or _750 after
			// the range is set.
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
		
	}

	/**
	 * Chooses code 35 or 36: entries 2 and 5 of the coherence-area array form totValMinus, every
	 * other entry from index 1 forms totalValG.
	 */
	private void impostaRangeI(Calcolo calc) {
		try{
			int totalValG=0;
			int totValMinus=0;
			for(int i=1;i<calc.getArrayTerrCoerenza().length;i++ ){
				if(	i!=2		&&
					i!=5
				){
					totalValG+=calc.getArrayTerrCoerenza()[i];
				}else{
					totValMinus+=calc.getArrayTerrCoerenza()[i];
				}
			}
			// 35 only when entry 2 or 5 is positive and every other counted entry is zero; an
			// all-zero array gives totValMinus 0 and so 36.
			if(totValMinus>0 && totalValG==0)
				impostaRange(MIN_TIPO_MODELLO_I);
				else
			impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_I)+1)).toString() );
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
	
	}

	/**
	 * Same decision tree as impostaRangeG but on base 27 and terrCoerenza 1 or 4: zero days with 1
	 * or 4 gives 27, days with 1 or 4 gives 28, zero days otherwise 29, days otherwise 30.
	 */
	private void impostaRangeF(Calcolo calc) {
		try{
			double totGunRetr=getTotaleGiornateRetribuite(calc);
			if( totGunRetr==0 && (calc.getTerrCoerenza()==1 || calc.getTerrCoerenza()==4) ) {
				impostaRange(MIN_TIPO_MODELLO_F);
			}else
				if( totGunRetr!=0 && (calc.getTerrCoerenza()==1 || calc.getTerrCoerenza()==4) ) {
					impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_F)+1)).toString() );
				}else
			if(totGunRetr!=0) {
				impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_F)+3)).toString() );	
			}else{
				impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_F)+2)).toString() );
			}
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
	
	}

	/**
	 * Only the coherence area decides: terrCoerenza 2 or 5 gives 15, any other value 16; paid days
	 * play no part.
	 */
	private void impostaRangeE(Calcolo calc) {
		try{
			if( (calc.getTerrCoerenza()==2) || (calc.getTerrCoerenza()==5)
				){
			
				impostaRange(MIN_TIPO_MODELLO_E);
			}else{
				impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_E)+1)).toString() );
			}
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
	
	}

	/**
	 * Only paid days decide: a zero total from getTotaleGiornateRetribuite gives 7, any other
	 * total 8, including a negative one.
	 */
	private void impostaRangeC(Calcolo calc) {
		try{
			if( getTotaleGiornateRetribuite(calc)==0) {
				impostaRange(MIN_TIPO_MODELLO_C);
			}else{
				impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_C)+1)).toString() );
			}
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;                    break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
		
	}

	/**
	 * @param calc
	 */
	private void impostaRangeB(Calcolo calc) {
		// The declaration model is read first because it selects both modelloDichiarazione and the
		// code offset together with paid days.
		try{
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			double totGunRetr=getTotaleGiornateRetribuite(calc);
			switch (tipoModello) {
			// 740 models: no paid days gives 3, any paid days gives 3+2 = 5.
			case 1: case 2: case 3           : modelloDichiarazione=_740; if( totGunRetr==0)impostaRange(MIN_TIPO_MODELLO_B);else impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_B)+2)).toString() );	break;
			// 750 models: no paid days gives 4, any paid days gives 6. Example: model 5 with 80
			// days gives "6".
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; if( totGunRetr==0)impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_B)+1)).toString() );else impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_B)+3)).toString() ); break;
			// Model numbers outside 1-10 set neither modelloDichiarazione nor the range.
			default :    break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
		
	}
	/**
	 * Sums the day fields of the employee section, choosing how many fields to add from which
	 * later field exists in the position's field table. The tests run from A01801 downward and the
	 * first key found wins, so a layout with A01801 sums nine fields A00101..A00901 while one with
	 * only A00501 sums two.
	 */
	private double getTotaleGiornateRetribuite(Calcolo calc) {
		double totGiorn=0;
		// Read outside the try, so a failure getting the table reaches the calling impostaRangeX,
		// whose catch logs it.
		Hashtable tabp=calc.getPosizione().getCampi();
		try {
			 if(  tabp.containsKey("A01801"))  {
					totGiorn=	calc.getDoubleValue("A00101")+
								calc.getDoubleValue("A00201")+
								calc.getDoubleValue("A00301")+
								calc.getDoubleValue("A00401")+
								calc.getDoubleValue("A00501")+
								calc.getDoubleValue("A00601")+
								calc.getDoubleValue("A00701")+
								calc.getDoubleValue("A00801")+
								calc.getDoubleValue("A00901");
			 }else if(  tabp.containsKey("A01701"))  {
					totGiorn=	calc.getDoubleValue("A00101")+
								calc.getDoubleValue("A00201")+
								calc.getDoubleValue("A00301")+
								calc.getDoubleValue("A00401")+
								calc.getDoubleValue("A00501")+
								calc.getDoubleValue("A00601")+
								calc.getDoubleValue("A00701")+
								calc.getDoubleValue("A00801");
			 }else if(  tabp.containsKey("A01301"))  {					
						// Within the A01301 layout, the presence of A00602 cuts the sum to three
						// fields instead of four.
						if(	 tabp.containsKey("A00602"))  {
							totGiorn=	calc.getDoubleValue("A00101")+
										calc.getDoubleValue("A00201")+
										calc.getDoubleValue("A00301");
				}else{						
							totGiorn=	calc.getDoubleValue("A00101")+
										calc.getDoubleValue("A00201")+
										calc.getDoubleValue("A00301")+
										calc.getDoubleValue("A00401");
		}
			}else if(  tabp.containsKey("A01201"))  {
					totGiorn=	calc.getDoubleValue("A00101")+
								calc.getDoubleValue("A00201");
			}else if( tabp.containsKey("A00501"))  {						
					totGiorn=	calc.getDoubleValue("A00101")+
								calc.getDoubleValue("A00201");
			}
		} catch (Exception exc) {
			// A failing read leaves totGiorn at 0, because the sum is assigned only after every
			// term is read.
			MetodiUtili.logEccezioni(exc);
		
		}
		return totGiorn;
	}

	/**
	 * @param calc
	 */
	private void impostaRangeD(Calcolo calc) {
		try{
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");          
			int tipoModello = (int)m.getNumericValue();
			
			switch (tipoModello) {
			case 1: case 2: case 3           : modelloDichiarazione=_740;if( (calc.getTerrCoerenza()==2) || (calc.getTerrCoerenza()==5) )impostaRange(MIN_TIPO_MODELLO_D);else impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_D)+2)).toString() );	break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750; if( (calc.getTerrCoerenza()==2) || (calc.getTerrCoerenza()==5) )impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_D)+1)).toString() );else impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_D)+3)).toString() ); break;
			default :                                   break;
			}
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		
		}
	
	}


	/**
	 * @param calc
	 */
	private void impostaRangeA(Calcolo calc) {
		try{
			Posizione p=calc.getPosizione();
			NumericModel m = (NumericModel)calc.getModel("ModelloDichiarazione");
			int tipoModello = (int)m.getNumericValue();
			
		
			switch (tipoModello) {
			// 740 models use code 1, and 750 models use code 2 on the next line.
			case 1: case 2: case 3           : modelloDichiarazione=_740; impostaRange(MIN_TIPO_MODELLO_A);		break;
			case 4: case 5: case 6: case 7: case 8: case 9: case 10:modelloDichiarazione=_750;impostaRange((new Integer(Integer.parseInt(MIN_TIPO_MODELLO_A)+1)).toString() );	 break;
			default :                                   break;
			}
		}catch (Exception exc) {

			MetodiUtili.logEccezioni(exc);
		
		}
	}

	/**
	 * Definisce se l'indice è calcolabile
	 * 
	 * @return CALCOLABILE oppure NON_CALCOLABILE
	 */
	public int calcolabile() {
		// Returns the stored code without computing it; see the field for its default.
		return calcolabile;
	}

	/**
	 * Weighting factor in the range 0 to 1 derived from working days. It adds the third element of
	 * every multiple section to three B fields and divides by 312, then caps at 1. Example:
	 * sections totalling 100, plus 50, 0 and 6, give 156/312 = 0.5; any total above 312 gives 1.
	 */
	protected double calcolaPond() throws Exception {
		double art60 = 0;
		double ggAssenze = 0, ggPresta = 0;
		String num;
		for (int i = 0; i < calcolo.getPosizione().getNumeroQuadriMultipli(); i++) {
			// preleva il dato
			num = (String) calcolo.getPosizione()
					.getQuadroMultiplo(i, 0).elementAt(2);
			ggAssenze += new Double(num).doubleValue();
		}

		ggPresta = ( ggAssenze + getDoubleValue("B08301") + getDoubleValue("B08401") + getDoubleValue("B08501") ) / 312;
		return min(1.0,ggPresta);
	}

	/**
	 * Same computation as calcolaPond, but with the B103xx to B105xx fields and the section count
	 * read once before the loop.
	 */
	protected double calcolaPond_SM40B() throws Exception {
		double art60 = 0;
		double ggAssenze = 0, ggPresta = 0;
		String num;
		
		int iteratori = calcolo.getPosizione().getNumeroQuadriMultipli();
		
		for (int i = 0; i < iteratori; i++) {
			// preleva il dato
			num = (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(2);
			ggAssenze += new Double(num).doubleValue();
		}
		ggPresta = ( ggAssenze + getDoubleValue("B10301") + getDoubleValue("B10401") + getDoubleValue("B10501") ) / 312;
		return min(1.0,ggPresta);
	}

	/**
	 * Sums, over every multiple section, four products of field pairs. The element position of
	 * each field is found with calcolo.getIndice, so the layout of the section comes from Calcolo
	 * rather than fixed indexes. Example: one section with B01501=10, B03101=2, B01701=5, B03301=4
	 * and the other two pairs zero gives 10*2+5*4 = 40.
	 */
	protected double calcolaGiorTeo_TG60U() throws Exception {
		double giorniTeorici = 0;
		String agrOperai = "";
		String prodConfTessOnPer = "";
		String prodConfTessSezOn = "";
		String prodConfTessOffPer = "";
		String prodConfTessSezOff = "";
		String prodRicAutoOnLav = "";
		String prodRicAutoOnSez = "";
		String prodRicAutoOffLav = "";
		
		String num,num1,temp,temp1,num2,num3,temp2,temp3;
		int iteratori = calcolo.getPosizione().getNumeroQuadriMultipli();
		for (int i = 0; i < iteratori; i++) {
			// preleva il dato
			num = (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B01501"));
			num1= (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B03101"));
			temp = (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B01701"));
			temp1= (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B03301"));
			num2 = (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B01801"));
			num3= (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B03401"));
			temp2 = (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B01901"));
			temp3= (String) calcolo.getPosizione().getQuadroMultiplo(i, 0).elementAt(calcolo.getIndice("B03201"));
			// Every element must parse as a number; an empty or missing string throws out of the
			// method.
			giorniTeorici+=new Double(num).doubleValue()*new Double(num1).doubleValue()+new Double(temp).doubleValue()*new Double(temp1).doubleValue()
					+new Double(num2).doubleValue()*new Double(num3).doubleValue()+new Double(temp2).doubleValue()*new Double(temp3).doubleValue();
	
		}
		return giorniTeorici;
	}

	/**
	 * Legge le distribuzioni ventiliche dello studio
	 * 
	 * @param calc
	 */
	private void caricaInformazioni(Calcolo calc) {
		// Professional tables are used only when the calculation flags quadroG and the study code,
		// read from the static field, has a double accounting section; otherwise the standard
		// tables are read. The result replaces the static table for every instance.
		if(calc.quadroG && UtilityGerico.hasDoppioQuadroContabile(codiceStudio))
			 distrVent = CalcoloSet.leggiVentiliProf(calc.getCodiceStudio());
		else distrVent = CalcoloSet.leggiVentili(calc.getCodiceStudio());
		
	}

	/**
	 * Definisce se l'indice è coerente con i criteri stabiliti per lo studio di
	 * settore
	 * 
	 * @return COERENTE oppure NON_COERENTE
	 */
	public int coerente() {
		// Returns the stored code without computing it; see the field for its default.
		return coerente;
	}

	/**
	 * Calcola il fattore correttivo per professionisti (modello 740) in base
	 * al codice studio.
	 * 
	 * @return double
	 */
	protected double fattoreCorrettivoProf740() {
		// Correction factor between 0 and 1 for non-negative inputs: for the current study code it
		// takes two declared quantities, caps the first at 40 and the second at 45 (50 and 48 for
		// several TK codes), and multiplies the two ratios. Example: 30 and 45 give 30/40 * 45/45
		// = 0.75; 60 and 50 give 1*1 = 1.
		double valore = 0;
		try {
		
		// The chain compares the static code; a code not listed leaves valore at 0.
		if(codiceStudio.compareTo("SK01U")==0)//SK01U
		{
			valore += min(40.0,getDoubleValue("D06701"))/40.0*(min(45.0,getDoubleValue("D06801"))/45.0);
		}
		else if(codiceStudio.compareTo("SK02U")==0)//SK02U
		{
			valore += min(40.0,getDoubleValue("D04001"))/40.0*(min(45.0,getDoubleValue("D04101"))/45.0);
		}
		else if(codiceStudio.compareTo("SK03U")==0)//SK03U
		{
			valore += min(40.0,getDoubleValue("D04201"))/40.0*(min(45.0,getDoubleValue("D04301"))/45.0);
		}
		else if(codiceStudio.compareTo("SK04U")==0)//SK04U
		{
			valore += min(40.0,getDoubleValue("D03801"))/40.0*(min(45.0,getDoubleValue("D03901"))/45.0);
		}
		else if(codiceStudio.compareTo("SK05U")==0)//SK05U
		{
			valore += min(40.0,getDoubleValue("D04201"))/40.0*(min(45.0,getDoubleValue("D04301"))/45.0);
		}
		else if(codiceStudio.compareTo("SK06U")==0)//SK06U
		{
			valore += min(40.0,getDoubleValue("D04401"))/40.0*(min(45.0,getDoubleValue("D04501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK08U")==0)//SK08U
		{
			valore += min(40.0,getDoubleValue("D02301"))/40.0*(min(45.0,getDoubleValue("D02401"))/45.0);
		}
		else if(codiceStudio.compareTo("SK16U")==0)//SK16U
		{
			valore += min(40.0,getDoubleValue("D05701"))/40.0*(min(45.0,getDoubleValue("D05801"))/45.0);
		}
		else if(codiceStudio.compareTo("SK17U")==0)//SK17U
		{
			valore += min(40.0,getDoubleValue("D04001"))/40.0*(min(45.0,getDoubleValue("D04101"))/45.0);
		}
		else if(codiceStudio.compareTo("SK18U")==0)//SK18U
		{
			valore += min(40.0,getDoubleValue("D04601"))/40.0*(min(45.0,getDoubleValue("D04701"))/45.0);
		}
		else if(codiceStudio.compareTo("SK20U")==0)//SK20U
		{
			valore += min(40.0,getDoubleValue("D02401"))/40.0*(min(45.0,getDoubleValue("D02501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK21U")==0)//SK21U
		{
			valore += min(40.0,getDoubleValue("D03001"))/40.0*(min(45.0,getDoubleValue("D03101"))/45.0);
		}
		else if(codiceStudio.compareTo("SK19U")==0)//SK19U
		{
			valore += min(40.0,getDoubleValue("D03601"))/40.0*(min(45.0,getDoubleValue("D03701"))/45.0);
		}
		else if(codiceStudio.compareTo("SK22U")==0)//SK22U
		{
			valore += min(40.0,getDoubleValue("D03601"))/40.0*(min(45.0,getDoubleValue("D03701"))/45.0);
		}
		else if(codiceStudio.compareTo("SK10U")==0)//SK10U
		{
			valore += min(40.0,getDoubleValue("D07301"))/40.0*(min(45.0,getDoubleValue("D07401"))/45.0);
		}
		else if(codiceStudio.compareTo("SK23U")==0)//SK23U
		{
			valore += min(40.0,getDoubleValue("D06101"))/40.0*(min(45.0,getDoubleValue("D06201"))/45.0);
		}
		else if(codiceStudio.compareTo("SK24U")==0)//SK24U
		{
			valore += min(40.0,getDoubleValue("D07001"))/40.0*(min(45.0,getDoubleValue("D07101"))/45.0);
		}
		else if(codiceStudio.compareTo("SK25U")==0)//SK25U
		{
			valore += min(40.0,getDoubleValue("D07001"))/40.0*(min(45.0,getDoubleValue("D07101"))/45.0);
		}
		else if(codiceStudio.compareTo("SK27U")==0)//SK27U
		{
			// This study code reads named fields rather than D-section codes.
			valore += min(40.0,getDoubleValue("OreLav"))/40.0*(min(45.0,getDoubleValue("SettLav"))/45.0);
		}
		else if(codiceStudio.compareTo("SG94U")==0)//SG94U
		{
			valore += min(40.0,getDoubleValue("D05801"))/40.0*(min(45.0,getDoubleValue("D05901"))/45.0);
		}
		else if(codiceStudio.compareTo("SG91U")==0)//SG91U
		{
			valore += min(40.0,getDoubleValue("OreSett"))/40.0*(min(45.0,getDoubleValue("OreSett1"))/45.0);
		}
		else if(codiceStudio.compareTo("TK04U")==0)//TK04U
		{
			valore += min(50.0,getDoubleValue("D04501"))/50.0*(min(48.0,getDoubleValue("D04601"))/48.0);
		}
		else if(codiceStudio.compareTo("TK01U")==0)//TK01U
		{
			valore += min(50.0,getDoubleValue("D02701"))/50.0*(min(48.0,getDoubleValue("D02801"))/48.0);
		}
		else if(codiceStudio.compareTo("TK18U")==0)//TK18U
		{
			valore += min(50.0,getDoubleValue("D05401"))/50.0*(min(48.0,getDoubleValue("D05501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK20U")==0)//TK20U
		{
			valore += min(50.0,getDoubleValue("D04201"))/50.0*(min(48.0,getDoubleValue("D04301"))/48.0);
		}
		else if(codiceStudio.compareTo("TG74U")==0)//TG74U
		{
			valore += min(40.0,getDoubleValue("D08701"))/40.0*(min(45.0,getDoubleValue("D08801"))/45.0);
		}
		else if(codiceStudio.compareTo("TK08U")==0)//TK08U
		{
			valore += min(50.0,getDoubleValue("D03701"))/50.0*(min(48.0,getDoubleValue("D03801"))/48.0);
		}
		else if(codiceStudio.compareTo("TK05U")==0)//TK05U
		{
			valore += min(50.0,getDoubleValue("D05301"))/50.0*(min(48.0,getDoubleValue("D05401"))/48.0);
		}
		else if(codiceStudio.compareTo("TK21U")==0)//TK21U
		{
			valore += min(40.0,getDoubleValue("D05101"))/40.0*(min(45.0,getDoubleValue("D05201"))/45.0);
		}
		else if(codiceStudio.compareTo("TK16U")==0)//TK16U
		{
			valore += min(50.0,getDoubleValue("D07001"))/50.0*(min(48.0,getDoubleValue("D07101"))/48.0);
		}
		else if(codiceStudio.compareTo("TK03U")==0)//TK03U
		{
			valore += min(50.0,getDoubleValue("D05001"))/50.0*(min(48.0,getDoubleValue("D05101"))/48.0);
		}
		else if(codiceStudio.compareTo("SK29U")==0)//SK29U
		{
			valore += min(40.0,getDoubleValue("D04801"))/40.0*(min(45.0,getDoubleValue("D04901"))/45.0);
		}
		else if(codiceStudio.compareTo("TK02U")==0)//TK02U
		{
			valore += min(50.0,getDoubleValue("D05801"))/50.0*(min(48.0,getDoubleValue("D05901"))/48.0);
		} else if(codiceStudio.compareTo("TK17U")==0)//TK17U
		{
			valore += min(50.0,getDoubleValue("D04301"))/50.0*(min(48.0,getDoubleValue("D04401"))/48.0);
		}
		else if(codiceStudio.compareTo("TK56U")==0)//TK56U
		{
			valore += min(50.0,getDoubleValue("D02701"))/50.0*(min(48.0,getDoubleValue("D02801"))/48.0);
		}
		else if(codiceStudio.compareTo("TK06U")==0)//TK06U
		{
			valore += min(50.0,getDoubleValue("D05501"))/50.0*(min(48.0,getDoubleValue("D05601"))/48.0);
		}
		else if(codiceStudio.compareTo("TK10U")==0)//TK10U
		{
			valore += min(50.0,getDoubleValue("D06701"))/50.0*(min(48.0,getDoubleValue("D06801"))/48.0);
		}
		else if(codiceStudio.compareTo("TK19U")==0)//TK19U
		{
			valore += min(40.0,getDoubleValue("D03901"))/40.0*(min(45.0,getDoubleValue("D04001"))/45.0);
		}
		else if(codiceStudio.compareTo("TK22U")==0)//TK22U
		{
			valore += min(40.0,getDoubleValue("D04701"))/40.0*(min(45.0,getDoubleValue("D04801"))/45.0);
		}
	
		} catch (Exception e) {
			// A failing read, or a null static code making compareTo throw, is logged and the
			// method returns 0.
			MetodiUtili.logEccezioni(e);
		
		}
		return valore;
		
	}

	/**
	 * Calcola il fattore correttivo per professionisti (modelli 750/760),
	 * rapportato al numero di soci/associati, in base al codice studio.
	 * 
	 * @return double
	 */
	protected double fattoreCorrettivoProf750760() {
		// Same factor as fattoreCorrettivoProf740, but both quantities are divided by a count
		// field before capping, usually A00501, A00601 for SK08U, TG74U and TK08U, and A00901 for
		// SG91U. Example: 80 and 90 with a count of 2 give 40/40 * 45/45 = 1. Callers multiply the
		// factor back by the same count.
		double valore = 0;
		try {
		
		
		if(codiceStudio.compareTo("SK01U")==0)//SK01U
		{
			// A zero count turns a positive quantity into Infinity, which the cap reduces to its
			// limit, while 0/0 gives NaN; the NaN case is reset below.
			valore += min(40.0,getDoubleValue("D06701")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D06801")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK02U")==0)//SK02U
		{
			valore += min(40.0,getDoubleValue("D04001")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04101")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK03U")==0)//SK03U
		{
			valore += min(40.0,getDoubleValue("D04201")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04301")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK04U")==0)//SK04U
		{
			valore += min(40.0,getDoubleValue("D03801")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D03901")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK05U")==0)//SK05U
		{
			valore += min(40.0,getDoubleValue("D04201")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04301")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK06U")==0)//SK06U
		{
			valore += min(40.0,getDoubleValue("D04401")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04501")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK08U")==0)//SK08U
		{
			valore += min(40.0,getDoubleValue("D02301")/getDoubleValue("A00601"))/40.0*(min(45.0,getDoubleValue("D02401")/getDoubleValue("A00601"))/45.0);
		}
		else if(codiceStudio.compareTo("SK16U")==0)//SK16U
		{
			valore += min(40.0,getDoubleValue("D05701")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D05801")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK17U")==0)//SK17U
		{
			valore += min(40.0,getDoubleValue("D04001")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04101")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK18U")==0)//SK18U
		{
			valore += min(40.0,getDoubleValue("D04601")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04701")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK20U")==0)//SK20U
		{
			valore += min(40.0,getDoubleValue("D02401")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D02501")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK21U")==0)//SK21U
		{
			valore += min(40.0,getDoubleValue("D03001")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D03101")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK19U")==0)//SK19U
		{
			valore += min(40.0,getDoubleValue("D03601")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D03701")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK22U")==0)//SK22U
		{
			valore += min(40.0,getDoubleValue("D03601")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D03701")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK10U")==0)//SK10U
		{
			valore += min(40.0,getDoubleValue("D07301")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D07401")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK23U")==0)//SK23U
		{
			valore += min(40.0,getDoubleValue("D06101")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D06201")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK24U")==0)//SK24U
		{
			valore += min(40.0,getDoubleValue("D07001")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D07101")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK25U")==0)//SK25U
		{
			valore += min(40.0,getDoubleValue("D07001")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D07101")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SK27U")==0)//SK27U
		{
			valore += min(40.0,getDoubleValue("OreLav")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("SettLav")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SG94U")==0)//SG94U
		{
			valore += min(40.0,getDoubleValue("D05801")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D05901")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("SG91U")==0)//SG91U
		{
			valore += min(40.0,getDoubleValue("OreSett")/getDoubleValue("A00901"))/40.0*(min(45.0,getDoubleValue("OreSett1")/getDoubleValue("A00901"))/45.0);
		}
		else if(codiceStudio.compareTo("TK04U")==0)//TK04U
		{
			valore += min(50.0,getDoubleValue("D04501")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D04601")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK01U")==0)//TK01U
		{
			valore += min(50.0,getDoubleValue("D02701")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D02801")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK18U")==0)//TK18U
		{
			valore += min(50.0,getDoubleValue("D05401")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D05501")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK20U")==0)//TK20U
		{
			valore += min(50.0,getDoubleValue("D04201")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D04301")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TG74U")==0)//TG74U
		{
			valore += min(40.0,getDoubleValue("D08701")/getDoubleValue("A00601"))/40.0*(min(45.0,getDoubleValue("D08801")/getDoubleValue("A00601"))/45.0);
		}
		else if(codiceStudio.compareTo("TK08U")==0)//TK08U
		{
			valore += min(50.0,getDoubleValue("D03701")/getDoubleValue("A00601"))/50.0*(min(48.0,getDoubleValue("D03801")/getDoubleValue("A00601"))/48.0);
		}
		else if(codiceStudio.compareTo("TK05U")==0)//TK05U
		{
			valore += min(50.0,getDoubleValue("D05301")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D05401")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK21U")==0)//TK21U
		{
			valore += min(40.0,getDoubleValue("D05101")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D05201")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("TK16U")==0)//TK16U
		{
			valore += min(50.0,getDoubleValue("D07001")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D07101")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK03U")==0)//TK03U
		{
			valore += min(50.0,getDoubleValue("D05001")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D05101")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("SK29U")==0)//SK29U
		{
			valore += min(40.0,getDoubleValue("D04801")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04901")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("TK02U")==0)//TK02U
		{
			valore += min(50.0,getDoubleValue("D05801")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D05901")/getDoubleValue("A00501"))/48.0);
		} else if(codiceStudio.compareTo("TK17U")==0)//TK17U
		{
			valore += min(50.0,getDoubleValue("D04301")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D04401")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK56U")==0)//TK56U
		{
			valore += min(50.0,getDoubleValue("D02701")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D02801")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK06U")==0)//TK06U
		{
			valore += min(50.0,getDoubleValue("D05501")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D05601")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK19U")==0)//TK19U
		{
			valore += min(40.0,getDoubleValue("D03901")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04001")/getDoubleValue("A00501"))/45.0);
		}
		else if(codiceStudio.compareTo("TK10U")==0)//TK10U
		{
			valore += min(50.0,getDoubleValue("D06701")/getDoubleValue("A00501"))/50.0*(min(48.0,getDoubleValue("D06801")/getDoubleValue("A00501"))/48.0);
		}
		else if(codiceStudio.compareTo("TK22U")==0)//TK22U
		{
			valore += min(40.0,getDoubleValue("D04701")/getDoubleValue("A00501"))/40.0*(min(45.0,getDoubleValue("D04801")/getDoubleValue("A00501"))/45.0);
		}
		// NaN arises when a quantity and its count are both zero; it is replaced by 0 so the
		// factor stays usable in later products.
		if (Double.isNaN(valore)) valore = 0;
	
		} catch (Exception e) {

		
			MetodiUtili.logEccezioni(e);
		
		}
		return valore;
		
	}

	/**
	 * Difference of two Y fields plus the difference of F00602 and F00702; each field is read
	 * through Calcolo and exceptions propagate.
	 */
	protected double getArt60Comma5() throws Exception {
		return getDoubleValue("Y00201") - getDoubleValue("Y00601")
				+ getDoubleValue("F00602") - getDoubleValue("F00702");
	}

	/**
	 * Same shape as getArt60Comma5 with two D-field pairs in place of the Y pair.
	 */
	protected double getArt60Comma5_SG69U() throws Exception {
		return getDoubleValue("D05501") - getDoubleValue("D05601")
				+ getDoubleValue("D03001") - getDoubleValue("D03101")
				+ getDoubleValue("F00602") - getDoubleValue("F00702");
	}

	/**
	 * Returns (F00701 - F00702) - (F00601 - F00602).
	 */
	protected double getArt60Commi14() throws Exception {
		return getDoubleValue("F00701") - getDoubleValue("F00702")
				- getDoubleValue("F00601") + getDoubleValue("F00602");
	}

	/**
	 * A00701 minus X00501; the result can be negative.
	 */
	public double getCollFam_Sg61() throws Exception {
		return getDoubleValue("A00701") - getDoubleValue("X00501");
	}

	/**
	 * A positive A01101 is reduced by X00301 and may then go negative; zero or negative A01101
	 * gives 0.
	 */
	public double getCollFam_Sg68u() throws Exception {
		double collFam=getDoubleValue("A01101");
		if(collFam>0){
			collFam=collFam-getDoubleValue("X00301");
		}else
		 collFam=0;
		return collFam;
	}

	/**
	 * Sums the cost fields, labour cost from getSpeseLavDip, and the opening stock F01201, then
	 * subtracts the closing stock F01301. The Y00201/Y00601 pair is subtracted and added alongside
	 * the stocks.
	 */
	protected double getCostiAnnui() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("G02701")
				+ getDoubleValue("G02801")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301")
				+ getDoubleValue("Y00601");
	}

	/**
	 * Same as getCostiAnnui with D03001 and D03101 in place of G02701 and G02801.
	 */
	protected double getCostiAnnui_SG69A() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip() 
				+ getDoubleValue("F01601")
				+ getDoubleValue("D03001")
				+ getDoubleValue("D03101")
				+ getDoubleValue("F01201")//rimanenze iniziali
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601");
	}

	/**
	 * Same as getCostiAnnui with D02201 and D02301 in place of the G pair.
	 */
	protected double getCostiAnnui_SG69B() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D02201")
				+ getDoubleValue("D02301")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601");
	}

	/**
	 * Same as getCostiAnnui with D02801 and D02901 in place of the G pair.
	 */
	protected double getCostiAnnui_SG69C() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D02801")
				+ getDoubleValue("D02901")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601");
	}

	/**
	 * Same as getCostiAnnui with D02501 and D02601 in place of the G pair.
	 */
	protected double getCostiAnnui_SG69D() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D02501")
				+ getDoubleValue("D02601")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601");
	}

	/**
	 * Same as getCostiAnnui with D03201 and D03301 in place of the G pair.
	 */
	protected double getCostiAnnui_SG69E() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D03201")
				+ getDoubleValue("D03301")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601");
	}

	/**
	 * Replaces both the G pair and the Y pair: D02701 and D02801 are added, D05501 and D03001
	 * subtracted and D05601 and D03101 added back.
	 */
	protected double getCostiAnnui_SG69U() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D02701")
				+ getDoubleValue("D02801")
				+ getDoubleValue("F01201")
				- getDoubleValue("D05501") - getDoubleValue("D03001")
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("D05601") + getDoubleValue("D03101");
	}

	/**
	 * Same as getCostiAnnui with D03401 and D03501 in place of the G pair.
	 */
	protected double getCostiAnnui_SG71U() throws Exception {
		return getDoubleValue("F01401")
				+ getDoubleValue("F01501")
				+ getSpeseLavDip()
				+ getDoubleValue("F01601")
				+ getDoubleValue("D03401")
				+ getDoubleValue("D03501")
				+ getDoubleValue("F01201")
				- getDoubleValue("Y00201") 
				- getDoubleValue("F01301") //rimanenze finali
				+ getDoubleValue("Y00601"); 
	}

	/**
	 * Opening stock minus closing stock plus purchases F01401.
	 */
	protected double getCv_1() throws Exception {
		return getDoubleValue("F01201") - getDoubleValue("F01301")
				+ getDoubleValue("F01401");
	}

	/**
	 * getCv_1 with Y00201 taken from the opening stock and Y00601 added back.
	 */
	protected double getCv_3() throws Exception {
		return (getDoubleValue("F01201") - getDoubleValue("Y00201")) - getDoubleValue("F01301")
		+getDoubleValue("Y00601")
				+ getDoubleValue("F01401");
	}

	/**
	 * getCv_1 plus F01501; unlike getCvProd2005 it may be negative.
	 */
	protected double getCvProd_1() throws Exception {
		return getCv_1() + getDoubleValue("F01501");
	}
	/**
	 * Same sum as getCvProd_1, floored at 0 through max.
	 */
	protected double getCvProd2005() throws Exception {
		return max(getCv_1() + getDoubleValue("F01501"),0);
	}

	/**
	 * F00901 - F01001 + F01101, floored at 0; getAggi subtracts it from F00801.
	 */
	protected double getCvAggi() throws Exception {
		return max(getDoubleValue("F00901") - getDoubleValue("F01001") + getDoubleValue("F01101"),0);
	}

	/**
	 * Restituisce la descrizione dell'indice
	 * 
	 * @return String Descrizione dell'indice.
	 */
	public abstract String getDescrizione();

	/**
	 * Effettua una richiesta al Calcolo per una variabile memorizzata con una
	 * descrizione univoca
	 * 
	 * @param descrizione
	 *            Descrizione del campo di cui si vuole sapere il valore.
	 * @return double Valore del campo.
	 */
	protected double getDoubleValue(String descrizione) throws Exception {
		// Every plain field read in this class goes through here, so lookup failures propagate as
		// the declared Exception.
		return calcolo.getDoubleValue(descrizione);
	}
	
	/**
	 * Effettua una richiesta al Calcolo per una variabile memorizzata con una
	 * descrizione univoca, considerando gli aggi
	 * 
	 * @param descrizione
	 *            Descrizione del campo di cui si vuole sapere il valore.
	 * @return double Valore del campo.
	 */
	protected double getDoubleValueAggi(String descrizione) throws Exception {
		// Variant read used by the Aggi methods; which value Calcolo returns is decided there.
		return calcolo.getDoubleValueAggi(descrizione);
	}

	/**
	 * Mean of opening and closing stock: 100 and 60 give 80.
	 */
	protected double getGm() throws Exception {
		return (getDoubleValue("F01201") + getDoubleValue("F01301")) / 2;
	}

	/**
	 * Number of workers for a category and activity type. Day fields are divided by 312,
	 * percentage fields by 100, and head-count fields are added whole; PF adds 1 for the holder
	 * and PNF adds a further count field instead. The result is floored at 1. Example: PF, type 4,
	 * A00101=312, A00401=1, A00702=50 and the rest zero give 1+1+1+0.5 = 3.5.
	 */
	protected double getNumAdd2005(int categoria, int tipoAttivita) throws Exception {
		double numAdd=0; 
		switch (categoria) {
		// Types 1/7, 2/8 and 3/9 share layouts; an activity type with no case leaves numAdd at 0,
		// which the final floor turns into 1.
		case PF: switch (tipoAttivita) {
		case 1 : case 7 :
			numAdd=1+
				   (getDoubleValue("A00101") +
					getDoubleValue("A00201") +
					getDoubleValue("A00301") +
					getDoubleValue("A00401") +
					getDoubleValue("A00501") +
					getDoubleValue("A00601") +
					getDoubleValue("A00701") +
					getDoubleValue("A00801"))/
					312+							
					getDoubleValue("A00901")+
					(getDoubleValue("A01102") +
					 getDoubleValue("A01202") +
					 getDoubleValue("A01302") +
					 getDoubleValue("A01402"))/100;
					 break;
		case 2 : case 8: 
			numAdd=1+
					(getDoubleValue("A00101") +
					 getDoubleValue("A00201") +
					 getDoubleValue("A00301") +
					 getDoubleValue("A00401") +
					 getDoubleValue("A00501") +
					 getDoubleValue("A00601") +
					 getDoubleValue("A00701") +
					 getDoubleValue("A00801") +
					 getDoubleValue("A00901"))/
					 312+
					 getDoubleValue("A01001") +
					(getDoubleValue("A01202") +
					 getDoubleValue("A01302") +
					 getDoubleValue("A01402") +
					 getDoubleValue("A01502"))/100;
			break;
		case 3 : case 9:
			numAdd=1+
					(getDoubleValue("A00101") +
					 getDoubleValue("A00201") +
					 getDoubleValue("A00301") +
					 getDoubleValue("A00401"))/
					 312+
					 getDoubleValue("A00501") +
					(getDoubleValue("A00702") +
					 getDoubleValue("A00802") +
					 getDoubleValue("A00902") +
					 getDoubleValue("A01002"))/100;
					break;
		
		case 4 :		numAdd=1+
						   (getDoubleValue("A00101") +
							getDoubleValue("A00201") +
							getDoubleValue("A00301"))/
							312+							
							getDoubleValue("A00401")+
							(getDoubleValue("A00702") +
							 getDoubleValue("A00802") +
							 getDoubleValue("A00902") +
							 getDoubleValue("A01002"))/100;
							break;
		case 6: 		numAdd=1+
						  (getDoubleValue("A00101") +
						   getDoubleValue("A00201"))/
						   312+								
						   getDoubleValue("A00301")+
						   (getDoubleValue("A00602") +
							getDoubleValue("A00702") +
							getDoubleValue("A00802") +
							getDoubleValue("A00902"))/100;
							break;
}
		break;
		// PNF layouts add one more percentage field and a last count field, and do not add the
		// holder's 1.
		case PNF: switch (tipoAttivita) {
		case 1 : case 7 :
			numAdd=(getDoubleValue("A00101") +
					getDoubleValue("A00201") +
					getDoubleValue("A00301") +
					getDoubleValue("A00401") +
					getDoubleValue("A00501") +
					getDoubleValue("A00601") +
					getDoubleValue("A00701") +
					getDoubleValue("A00801"))/
					312+
					getDoubleValue("A00901") +
					(getDoubleValue("A01202") +
					 getDoubleValue("A01302") +
					 getDoubleValue("A01402") +
					 getDoubleValue("A01502") +
					 getDoubleValue("A01602"))/100+
				 	 getDoubleValue("A01701");
					break;
		case 2 : case 8: 
			numAdd=(getDoubleValue("A00101") +
					getDoubleValue("A00201") +
					getDoubleValue("A00301") +
					getDoubleValue("A00401") +
					getDoubleValue("A00501") +
					getDoubleValue("A00601") +
					getDoubleValue("A00701") +
					getDoubleValue("A00801") +
					getDoubleValue("A00901"))/
					312+
					getDoubleValue("A01001") +
					(getDoubleValue("A01302") +
					 getDoubleValue("A01402") +
					 getDoubleValue("A01502") +
					 getDoubleValue("A01602") +
					 getDoubleValue("A01702"))/100+
				 	 getDoubleValue("A01801");
				break;
		
		case 3 : case 9:
			numAdd=(getDoubleValue("A00101") +
					getDoubleValue("A00201") +
					getDoubleValue("A00301") +
					getDoubleValue("A00401"))/
					312+
					getDoubleValue("A00501") +
					(getDoubleValue("A00802") +
					 getDoubleValue("A00902") +
					 getDoubleValue("A01002") +
					 getDoubleValue("A01102") +
					 getDoubleValue("A01202"))/100+
		     	     getDoubleValue("A01301");
					break;
		
		case 4 :							numAdd=	(getDoubleValue("A00101") +
													 getDoubleValue("A00201") +
													 getDoubleValue("A00301"))/
													 312+
													 getDoubleValue("A00401") +
													(getDoubleValue("A00802") +
													 getDoubleValue("A00902") +
													 getDoubleValue("A01002") +
													 getDoubleValue("A01102") +
													 getDoubleValue("A01202"))/100+
													 getDoubleValue("A01301");
						
							break;
		case 6: 							
							numAdd=(getDoubleValue("A00101") +
									getDoubleValue("A00201"))/
									312+
									getDoubleValue("A00301") +
									(getDoubleValue("A00702") +
									 getDoubleValue("A00802") +
									 getDoubleValue("A00902") +
									 getDoubleValue("A01002") +
									 getDoubleValue("A01102"))/100+
					     	     	 getDoubleValue("A01201");
							break;
		}
		break;
		// An unknown category returns 0 directly, bypassing the floor of 1.
		default :                                   return 0;
		}
		// Floors at 1, so even empty fields give one worker.
		return max(numAdd,1.0);
	}
	/**
	 * Identical layout and rules to getNumAdd2005, with every field read through
	 * getDoubleValueAggi.
	 */
	protected double getNumAdd2005Aggi(int categoria, int tipoAttivita) throws Exception {
		double numAdd=0; 
		switch (categoria) {
		case PF: switch (tipoAttivita) {
		case 1 : case 7 :
			numAdd=1+
				   (getDoubleValueAggi("A00101") +
					getDoubleValueAggi("A00201") +
					getDoubleValueAggi("A00301") +
					getDoubleValueAggi("A00401") +
					getDoubleValueAggi("A00501") +
					getDoubleValueAggi("A00601") +
					getDoubleValueAggi("A00701") +
					getDoubleValueAggi("A00801"))/
					312+							
					getDoubleValueAggi("A00901")+
					(getDoubleValueAggi("A01102") +
					 getDoubleValueAggi("A01202") +
					 getDoubleValueAggi("A01302") +
					 getDoubleValueAggi("A01402"))/100;
					 break;
		case 2 : case 8: 
			numAdd=1+
					(getDoubleValueAggi("A00101") +
					 getDoubleValueAggi("A00201") +
					 getDoubleValueAggi("A00301") +
					 getDoubleValueAggi("A00401") +
					 getDoubleValueAggi("A00501") +
					 getDoubleValueAggi("A00601") +
					 getDoubleValueAggi("A00701") +
					 getDoubleValueAggi("A00801") +
					 getDoubleValueAggi("A00901"))/
					 312+
					 getDoubleValueAggi("A01001") +
					(getDoubleValueAggi("A01202") +
					 getDoubleValueAggi("A01302") +
					 getDoubleValueAggi("A01402") +
					 getDoubleValueAggi("A01502"))/100;
			break;
		case 3 : case 9:
			numAdd=1+
					(getDoubleValueAggi("A00101") +
					 getDoubleValueAggi("A00201") +
					 getDoubleValueAggi("A00301") +
					 getDoubleValueAggi("A00401"))/
					 312+
					 getDoubleValueAggi("A00501") +
					(getDoubleValueAggi("A00702") +
					 getDoubleValueAggi("A00802") +
					 getDoubleValueAggi("A00902") +
					 getDoubleValueAggi("A01002"))/100;
					break;
		
		case 4 :		numAdd=1+
						   (getDoubleValueAggi("A00101") +
							getDoubleValueAggi("A00201") +
							getDoubleValueAggi("A00301"))/
							312+							
							getDoubleValueAggi("A00401")+
							(getDoubleValueAggi("A00702") +
							 getDoubleValueAggi("A00802") +
							 getDoubleValueAggi("A00902") +
							 getDoubleValueAggi("A01002"))/100;
							break;
		case 6: 		numAdd=1+
						  (getDoubleValueAggi("A00101") +
						   getDoubleValueAggi("A00201"))/
						   312+								
						   getDoubleValueAggi("A00301")+
						   (getDoubleValueAggi("A00602") +
							getDoubleValueAggi("A00702") +
							getDoubleValueAggi("A00802") +
							getDoubleValueAggi("A00902"))/100;
							break;
}
		break;
		case PNF: switch (tipoAttivita) {
		case 1 : case 7 :
			numAdd=(getDoubleValueAggi("A00101") +
					getDoubleValueAggi("A00201") +
					getDoubleValueAggi("A00301") +
					getDoubleValueAggi("A00401") +
					getDoubleValueAggi("A00501") +
					getDoubleValueAggi("A00601") +
					getDoubleValueAggi("A00701") +
					getDoubleValueAggi("A00801"))/
					312+
					getDoubleValueAggi("A00901") +
					(getDoubleValueAggi("A01202") +
					 getDoubleValueAggi("A01302") +
					 getDoubleValueAggi("A01402") +
					 getDoubleValueAggi("A01502") +
					 getDoubleValueAggi("A01602"))/100+
				 	 getDoubleValueAggi("A01701");
					break;
		case 2 : case 8: 
			numAdd=(getDoubleValueAggi("A00101") +
					getDoubleValueAggi("A00201") +
					getDoubleValueAggi("A00301") +
					getDoubleValueAggi("A00401") +
					getDoubleValueAggi("A00501") +
					getDoubleValueAggi("A00601") +
					getDoubleValueAggi("A00701") +
					getDoubleValueAggi("A00801") +
					getDoubleValueAggi("A00901"))/
					312+
					getDoubleValueAggi("A01001") +
					(getDoubleValueAggi("A01302") +
					 getDoubleValueAggi("A01402") +
					 getDoubleValueAggi("A01502") +
					 getDoubleValueAggi("A01602") +
					 getDoubleValueAggi("A01702"))/100+
				 	 getDoubleValueAggi("A01801");
				break;
		
		case 3 : case 9:
			numAdd=(getDoubleValueAggi("A00101") +
					getDoubleValueAggi("A00201") +
					getDoubleValueAggi("A00301") +
					getDoubleValueAggi("A00401"))/
					312+
					getDoubleValueAggi("A00501") +
					(getDoubleValueAggi("A00802") +
					 getDoubleValueAggi("A00902") +
					 getDoubleValueAggi("A01002") +
					 getDoubleValueAggi("A01102") +
					 getDoubleValueAggi("A01202"))/100+
		     	     getDoubleValueAggi("A01301");
					break;
		
		case 4 :							numAdd=	(getDoubleValueAggi("A00101") +
													 getDoubleValueAggi("A00201") +
													 getDoubleValueAggi("A00301"))/
													 312+
													 getDoubleValueAggi("A00401") +
													(getDoubleValueAggi("A00802") +
													 getDoubleValueAggi("A00902") +
													 getDoubleValueAggi("A01002") +
													 getDoubleValueAggi("A01102") +
													 getDoubleValueAggi("A01202"))/100+
													 getDoubleValueAggi("A01301");
						
							break;
		case 6: 							
							numAdd=(getDoubleValueAggi("A00101") +
									getDoubleValueAggi("A00201"))/
									312+
									getDoubleValueAggi("A00301") +
									(getDoubleValueAggi("A00702") +
									 getDoubleValueAggi("A00802") +
									 getDoubleValueAggi("A00902") +
									 getDoubleValueAggi("A01002") +
									 getDoubleValueAggi("A01102"))/100+
					     	     	 getDoubleValueAggi("A01201");
							break;
		}
		break;
		// An unknown category returns 0 directly, as in getNumAdd2005.
		default :                                   return 0;
		}
		return max(numAdd,1.0);
	}
	/**
	 * Holder plus day fields over 312 plus three count fields; unlike the 750760 variants there is
	 * no floor. Example: 156+156 days and one A00301 give 1+1+1 = 3.
	 */
	protected double getNumAdd740_12() throws Exception {
		return 1
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312
				+ getDoubleValue("A00301") + getDoubleValue("A00601") + getDoubleValue("A00801");
	}

	/**
	 * Four day fields over 312, three count fields and 1 for the holder.
	 */
	protected double getNumAdd740_13() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
	}

	/**
	 * Like getNumAdd740_13, but the count fields and the holder's 1 are multiplied by pond, so
	 * pond 0.5 halves them while day fields stay whole.
	 */
	protected double getNumAdd740_13_Pond(double pond) throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ (getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1)
				* pond;
	}

	/**
	 * periodoDAP 1 counts the holder and collaborators directly; any other value replaces them
	 * with the hours/weeks factor on D03401 and D03501, capped at 40 and 45.
	 */
	protected double getNumAdd740_13_SG56U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ min(40.0,getDoubleValue("D03401"))
					/ 40.0 * (min(45.0,getDoubleValue("D03501"))
							/ 45.0);
		}
		return valore;
	}

	/**
	 * Same scheme as the SG56U variant using D09201 and D09301.
	 */
	protected double getNumAdd740_13_SG74U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ min(40.0,getDoubleValue("D09201"))
					/ 40.0 * (min(45.0,getDoubleValue("D09301"))
							/ 45.0);
		}
		return valore;
	}

	/**
	 * When Calcolo exposes the table of values without aggi, the count fields are parsed from its
	 * strings, each of which must be numeric; otherwise the normal reads are used.
	 */
	protected double getNumAdd740_13SM13U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
		return (new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00501")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00701")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue() + 1;
		else
			return (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
					+ getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
	}

	/**
	 * Five day fields over 312 plus three count fields and 1.
	 */
	protected double getNumAdd740_15() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501")) / 312 + getDoubleValue("A00601")
				+ getDoubleValue("A00901") + getDoubleValue("A01101") + 1;
	}

	/**
	 * periodoDAP 1 uses six day fields, three count fields and 1; any other value uses the same
	 * days plus the D09501/D09601 factor.
	 */
	protected double getNumAdd740_16_SG53U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312 + getDoubleValue("A00701") + getDoubleValue("A01001") + getDoubleValue("A01201") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ min(40.0,getDoubleValue("D09501"))
					/ 40.0 * (min(45.0,getDoubleValue("D09601"))
							/ 45.0);
		}
		return valore;
	}

	/**
	 * Same scheme as the SG53U variant using D05201 and D05301.
	 */
	protected double getNumAdd740_16_SG87U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312 + getDoubleValue("A00701") + getDoubleValue("A01001") + getDoubleValue("A01201") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ min(40.0,getDoubleValue("D05201"))
					/ 40.0 * (min(45.0,getDoubleValue("D05301"))
							/ 45.0);
		}
		return valore;
	}

	/**
	 * Eight day fields over 312 plus three count fields and 1.
	 */
	protected double getNumAdd740_17() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301") + 1;
	}
	/**
	 * Two day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAddProf750760() throws Exception {
		return max(									(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312
				+ getDoubleValue("A00301")+ getDoubleValue("A00801") +getDoubleValue("A01001") + getDoubleValue("A01201"),1);
	}
	/**
	 * Same scheme as the SG53U variant using D06601 and D06701.
	 */
	protected double getNumAdd740_17_SG41U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312 + getDoubleValue("A00701") + getDoubleValue("A01001") + getDoubleValue("A01201") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ min(40.0,getDoubleValue("D06601"))
					/ 40.0 * (min(45.0,getDoubleValue("D06701"))
							/ 45.0);
		}
		return valore;
	}
	/**
	 * Nine day fields over 312 plus three count fields and 1.
	 */
	protected double getNumAdd740_18() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
				+ getDoubleValue("A01001") + getDoubleValue("A01201")
				+ getDoubleValue("A01401") + 1;
	}

	/**
	 * Collaborators come from getCollFam_Sg61, which may reduce the count.
	 */
	protected double getNumAdd740_SG61() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
				+ getCollFam_Sg61() + getDoubleValue("A00901") + 1;
	}

	/**
	 * The family collaborator term from getCollFam_Sg68u is 0 when A01101 is not positive.
	 */
	protected double getNumAdd740_SG68U() throws Exception {
		double valore = 0; 
		valore = 1
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401")
						+ getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01301")
				+ getCollFam_Sg68u();
		return valore;
	}

	/**
	 * periodoDAP 1 gives counts plus 1 floored at 1; otherwise days plus the D04601/D04701 factor
	 * with no floor.
	 */
	protected double getNumAdd740_SG73B(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00701") + getDoubleValue("A00901") + 1,1);
		} else {
			double totPF = 0, NumAddPF = 0, VentB = 0, VentC = 0, VentD = 0;
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ min(40.0,getDoubleValue("D04601"))
					/ 40.0 * (min(45.0,getDoubleValue("D04701"))
							/ 45.0);
		}
		return valore;
	}

	/**
	 * Holder plus eight day fields over 312 plus three count fields.
	 */
	protected double getNumAdd740_SG82_18() throws Exception {
		return 1
				+ (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01201")
				+ getDoubleValue("A01401");
	}

	/**
	 * The leading 1 multiplies the hours/weeks factor on D04701 and D04801, so the holder counts
	 * as a fraction between 0 and 1.
	 */
	protected double getNumAdd740_SG82U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D04701"))
						/ 40.0 * (min(45.0,getDoubleValue("D04801"))
								/ 45.0))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312;
	}

	/**
	 * Uses fattoreCorrettivoProf740, so the result depends on the static study code matching
	 * SG91U.
	 */
	protected double getNumAdd740_SG91U() throws Exception {
		return 1
				* fattoreCorrettivoProf740()
				+ (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")
						+ getDoubleValue("A00601") + getDoubleValue("A00501")) / 312;
	}

	/**
	 * Holder weighted by the D04901/D05001 factor plus five day fields over 312.
	 */
	protected double getNumAdd740_SG93U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D04901"))
						/ 40.0 * (min(45.0,getDoubleValue("D05001"))
								/ 45.0))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")
						+ getDoubleValue("A00501")) / 312;
	}

	/**
	 * Holder weighted by the D06101/D06201 factor plus two day fields over 312.
	 */
	protected double getNumAdd740_SK23U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D06101"))
						/ 40.0 * (min(45.0,getDoubleValue("D06201"))
								/ 45.0)) + (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Holder weighted by the D07001/D07101 factor plus two day fields over 312.
	 */
	protected double getNumAdd740_SK24U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D07001"))
						/ 40.0 * (min(45.0,getDoubleValue("D07101"))
								/ 45.0)) + (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Holder weighted by the D07101/D07201 factor plus two day fields over 312.
	 */
	protected double getNumAdd740_SK25U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D07101"))
						/ 40.0 * (min(45.0,getDoubleValue("D07201"))
								/ 45.0)) + (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Holder weighted by the D05101/D05201 factor plus two day fields over 312.
	 */
	protected double getNumAdd740_SK26U() throws Exception {
		return 1
				* (min(40.0,getDoubleValue("D05101"))
						/ 40.0 * (min(45.0,getDoubleValue("D05201"))
								/ 45.0)) + (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Like getNumAdd740_13SM13U without A00501, reading from the no-aggi table when it exists.
	 */
	protected double getNumAdd740_SM80U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return (new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00701")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue() + 1;
			else
		return (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
	}

	/**
	 * Share of the year worked: the largest element 14 across all multiple sections is divided by
	 * 365 and capped at 1. That share weights the holder and counts, and the result is never below
	 * the share. Example: a maximum of 182.5 gives 0.5, and with no other fields the result is
	 * 0.5*1 = 0.5.
	 */
	protected double getNumAdd740_tg44u() throws Exception {
		double giorniTeorici = 0;
		double percTI = 0, ggCoope = 0, val = 0;
		double dataFine = 0;
		// massimo del campo 14 dei quadri multipli
		for (int i = 0; i < calcolo.posizione.getNumeroQuadriMultipli(); i++) {
			// Element 14 must parse as a number; with no sections the maximum stays 0 and the
			// result is 0.
			val = Double.valueOf(
					(String) calcolo.posizione.getQuadroMultiplo(i, 0).elementAt(14)).doubleValue();
			if (val > dataFine) {
				dataFine = val;
			}
		}
		giorniTeorici = min(1.0, dataFine / 365);

		percTI = (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ (getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1)
				* giorniTeorici;
		// Raises the result to the year share when the weighted sum is smaller.
		if (percTI < giorniTeorici) {
			percTI = giorniTeorici;
		}return percTI;
	}

	/**
	 * Floored at 1 instead of adding a holder: two day fields over 312 plus four count fields.
	 */
	protected double getNumAdd750760_12() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201")) / 312
				+ getDoubleValue("A00301") + getDoubleValue("A00801") +getDoubleValue("A01001") + getDoubleValue("A01201"));
	}
	

	/**
	 * Four day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAdd750760_13() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"));
	}
	/**
	 * Like getNumAdd750760_13 but the count fields are multiplied by pond and the result has no
	 * floor.
	 */
	protected double getNumAdd750760_13_Pond(double pond) throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ (getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301")) * pond;
	}

	/**
	 * periodoDAP 1 gives counts floored at 1. Otherwise the hours D03401 and weeks D03501 are
	 * divided by partners A00601, capped, and multiplied back by A00601. Example: A00601=2,
	 * D03401=80, D03501=90 give 1*1*2 = 2 plus days over 312.
	 */
	protected double getNumAdd750760_13_SG56U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"));
		} else {
			
			double val1,val2;
			// A zero partner count makes both ratios 0, avoiding the division.
			if (getDoubleValue("A00601")==0){
				val1=0;
				val2=0;
			}else{
				val1= min(40.0,getDoubleValue("D03401")/ getDoubleValue("A00601"))/ 40.0;
				val2=min(45.0,getDoubleValue("D03501")/ getDoubleValue("A00601")) / 45.0; 
			}
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
					+ getDoubleValue("A00601") * (val1 * val2);
		}
		return valore;
	}

	/**
	 * Same scheme as the SG56U variant using D09201 and D09301; a zero A00601 makes the term 0.
	 */
	protected double getNumAdd750760_13_SG74U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"));
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ (getDoubleValue("A00601")==0 ? 0 : getDoubleValue("A00601")
					* (min(40.0,getDoubleValue("D09201")
							/getDoubleValue("A00601"))
							/ 40.0 * (min(45.0,getDoubleValue("D09301")
									/getDoubleValue("A00601"))
									/ 45.0)));
		}
		return valore;
	}

	/**
	 * Reads the no-aggi table when it exists and floors the result at 1 in both branches.
	 */
	protected double getNumAdd750760_13SM13U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return max(1,(new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00501")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue()
				+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A01101")).doubleValue()
				+new Double((String) calcolo.getValoriCampiSenzaAggi().get("A01301")).doubleValue() );
			else
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101")+ 
				getDoubleValue("A01301"));
	}
	
	/**
	 * Five day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAdd750760_15() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501")) / 312
				+ getDoubleValue("A00601") + getDoubleValue("A01101") + getDoubleValue("A01301")+ getDoubleValue("A01501"));
	}

	/**
	 * periodoDAP 1 gives counts floored at 1; otherwise D09501/D09601 are divided by partners
	 * A00901, capped, and multiplied back, with a zero A00901 giving 0.
	 */
	protected double getNumAdd750760_16_SG53U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312 + getDoubleValue("A00701") + getDoubleValue("A01201") + getDoubleValue("A01401")+ getDoubleValue("A01601"));
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ (getDoubleValue("A00901")==0 ? 0 : getDoubleValue("A00901")
					* (min(40.0,getDoubleValue("D09501")
							/getDoubleValue("A00901"))
							/ 40.0 * (min(45.0,getDoubleValue("D09601")
									/getDoubleValue("A00901"))
									/ 45.0)));
		}
		return valore;
	}

	/**
	 * Same scheme as the SG53U variant using D05201 and D05301.
	 */
	protected double getNumAdd750760_16_SG87U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ getDoubleValue("A00701") + getDoubleValue("A01201") + getDoubleValue("A01401") + getDoubleValue("A01601"));
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ (getDoubleValue("A00901")==0 ? 0 : getDoubleValue("A00901")
					* (min(40.0,getDoubleValue("D05201")
							/getDoubleValue("A00901"))
							/ 40.0 * (min(45.0,getDoubleValue("D05301")
									/getDoubleValue("A00901"))
									/ 45.0)));
		}
		return valore;
	}

	/**
	 * Eight day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAdd750760_17() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01301")
				+ getDoubleValue("A01501") + getDoubleValue("A01701"));
	}
	/**
	 * Same scheme as the SG53U variant using D06601 and D06701.
	 */
	protected double getNumAdd750760_17_SG41U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A01201") + getDoubleValue("A01401") + getDoubleValue("A01601"));
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")
					+ getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
					+ (getDoubleValue("A00901")==0 ? 0 : getDoubleValue("A00901")
					* (min(40.0,getDoubleValue("D06601")
							/getDoubleValue("A00901"))
							/ 40.0 * (min(45.0,getDoubleValue("D06701")
									/getDoubleValue("A00901"))
									/ 45.0)));
		}
		return valore;
	}
	/**
	 * Nine day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAdd750760_18() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
				+ getDoubleValue("A01001") + getDoubleValue("A01401")
				+ getDoubleValue("A01601") + getDoubleValue("A01801"));
	}

	/**
	 * Eight day fields over 312 plus four count fields, floored at 1; unlike the 740 variant there
	 * is no family deduction.
	 */
	protected double getNumAdd750760_SG68U() throws Exception {
		double valore = 0;
		valore = max(1,(getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401")
						+ getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01301")
				+ getDoubleValue("A01501") + getDoubleValue("A01701"));
		return valore;
	}

	/**
	 * periodoDAP 1 gives counts floored at 1; otherwise the D04601/D04701 factor per partner
	 * A00601 is multiplied back by A00601, and zero partners give 0.
	 */
	protected double getNumAdd750760_SG73B(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"),1);
		} else {
			double totPF = 0, NumAddPF = 0, VentB = 0, VentC = 0, VentD = 0;
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ (getDoubleValue("A00601")==0 ? 0 : min(40.0,getDoubleValue("D04601")
							/getDoubleValue("A00601"))
					/ 40.0 * (min(45.0,getDoubleValue("D04701")
							/getDoubleValue("A00601"))
							/ 45.0)
					* getDoubleValue("A00601"));
		}
		return valore;
	}

	/**
	 * Eight day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAdd750760_SG82_18() throws Exception {
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")
				+ getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01401")
				+ getDoubleValue("A01601") + getDoubleValue("A01801"));
	}

	/**
	 * Partners A01101 weighted by the capped per-partner D04701/D04801 factor, plus eight day
	 * fields over 312; zero partners give only the days, with no floor.
	 */
	protected double getNumAdd750760_SG82U() throws Exception {
		return (getDoubleValue("A01101")==0 ? 0 : min(40.0,getDoubleValue("D04701")
				/getDoubleValue("A01101"))
				/ 40.0
				* (min(45.0,getDoubleValue("D04801")
						/getDoubleValue("A01101"))
						/ 45.0)
				* getDoubleValue("A01101"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401")
						+ getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312;
	}

	/**
	 * fattoreCorrettivoProf750760 divides by A00901 for SG91U, and the product restores the
	 * partner scale; zero partners give 0 from that term.
	 */
	protected double getNumAdd750760_SG91U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00601") + getDoubleValue("A00501")) / 312
				+ getDoubleValue("A00901") * fattoreCorrettivoProf750760();
	}

	/**
	 * Partners A00801 weighted by the per-partner D04901/D05001 factor plus five day fields over
	 * 312.
	 */
	protected double getNumAdd750760_SG93U() throws Exception {
		return (getDoubleValue("A00801")==0 ? 0 : min(40.0,getDoubleValue("D04901")
				/getDoubleValue("A00801"))
				/ 40.0
				* (min(45.0,getDoubleValue("D05001")
						/getDoubleValue("A00801"))
						/ 45.0)
				* getDoubleValue("A00801"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501")) / 312;
	}

	/**
	 * Partners A00501 weighted by the per-partner D06101/D06201 factor plus two day fields over
	 * 312.
	 */
	protected double getNumAdd750760_SK23U() throws Exception {
		return (getDoubleValue("A00501")==0 ? 0 : min(40.0,getDoubleValue("D06101")
				/getDoubleValue("A00501"))
				/ 40.0
				* (min(45.0,getDoubleValue("D06201")
						/getDoubleValue("A00501"))
						/ 45.0)
				* getDoubleValue("A00501"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Partners A00501 weighted by the per-partner D07001/D07101 factor plus two day fields over
	 * 312.
	 */
	protected double getNumAdd750760_SK24U() throws Exception {
		return (getDoubleValue("A00501")==0 ? 0 : min(40.0,getDoubleValue("D07001")
				/getDoubleValue("A00501"))
				/ 40.0
				* (min(45.0,getDoubleValue("D07101")
						/getDoubleValue("A00501"))
						/ 45.0)
				* getDoubleValue("A00501"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Partners A00501 weighted by the per-partner D07101/D07201 factor plus two day fields over
	 * 312.
	 */
	protected double getNumAdd750760_SK25U() throws Exception {
		return (getDoubleValue("A00501")==0 ? 0 : min(40.0,getDoubleValue("D07101")
				/getDoubleValue("A00501"))
				/ 40.0
				* (min(45.0,getDoubleValue("D07201")
						/getDoubleValue("A00501"))
						/ 45.0)
				* getDoubleValue("A00501"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Partners A00501 weighted by the per-partner D05101/D05201 factor plus two day fields over
	 * 312.
	 */
	protected double getNumAdd750760_SK26U() throws Exception {
		return (getDoubleValue("A00501")==0 ? 0 : min(40.0,getDoubleValue("D05101")
				/getDoubleValue("A00501"))
				/ 40.0
				* (min(45.0,getDoubleValue("D05201")
						/getDoubleValue("A00501"))
						/ 45.0)
				* getDoubleValue("A00501"))
				+ (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312;
	}

	/**
	 * Reads A00901, A01101 and A01301 from the no-aggi table when it exists, and floors at 1 in
	 * both branches.
	 */
	protected double getNumAdd750760_SM80U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return max(1,(new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00301")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A00901")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A01101")).doubleValue()
					+ new Double((String) calcolo.getValoriCampiSenzaAggi().get("A01301")).doubleValue());
			else
		return max(1,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ getDoubleValue("A00901") + getDoubleValue("A01101")+ getDoubleValue("A01301"));
	}

	/**
	 * Same year-share method as getNumAdd740_tg44u, but the share weights four count fields and
	 * there is no holder's 1; the floor at the share still applies.
	 */
	protected double getNumAdd750760_tg44u() throws Exception {
		double giorniTeorici = 0;
		double percTI = 0, ggCoope = 0, val = 0;
		double dataFine = 0;
		// massimo del campo 14 dei quadri multipli
		for (int i = 0; i < calcolo.posizione.getNumeroQuadriMultipli(); i++) {
			val = Double.valueOf(
					(String) calcolo.posizione.getQuadroMultiplo(i, 0).elementAt(14)).doubleValue();
			if (val > dataFine) {
				dataFine = val;
			}
		}
		giorniTeorici = min(1.0, dataFine / 365);

		percTI = (getDoubleValue("A00101") + getDoubleValue("A00201")
				+ getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				+ (getDoubleValue("A00501")
						+ getDoubleValue("A00901")
						+ getDoubleValue("A01101")
						+ getDoubleValue("A01301"))
				* giorniTeorici;
		if (percTI < giorniTeorici) {
			percTI = giorniTeorici;
		}
		return percTI;
	}

	/**
	 * Count fields and the holder are each weighted by pond; with pond 1 this equals the
	 * unweighted four-day, three-count sum plus 1.
	 */
	protected double getNumAddPond740(double pond) throws Exception {
		double valore = 0;
		valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") * pond
				+ getDoubleValue("A00901") * pond + getDoubleValue("A00701") * pond + pond;
		return valore;
	}

	/**
	 * Weighted counts without a holder, floored at pond instead of 1.
	 */
	protected double getNumAddPond750760(double pond) throws Exception {
		double valore = 0;
		valore = max(pond,(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") * pond
				+ getDoubleValue("A00901") * pond + getDoubleValue("A01301") * pond + getDoubleValue("A01101") * pond);
		return valore;
	}

	/**
	 * Holder plus two day fields over 312 plus three count fields.
	 */
	protected double getNumAddProf740() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312
				+ getDoubleValue("A00301") + getDoubleValue("A00601") + getDoubleValue("A00801") + 1;
	}

	/**
	 * periodoDAP 1 counts people directly; otherwise the holder is replaced by
	 * fattoreCorrettivoProf740, which reads the static study code.
	 */
	protected double getNumAddProf740_SK08U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00701") + getDoubleValue("A00901") + 1;
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312 + fattoreCorrettivoProf740();
		}
		return valore;
	}

	/**
	 * Like getNumAddProf740 with a third day field and A00401 in place of A00301.
	 */
	protected double getNumAddProf740Sg73a() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00601") + getDoubleValue("A00801") + 1;
	}

	/**
	 * Outside period 1, the per-partner factor is multiplied back by partners A00601, matching the
	 * A00601 divisor the factor uses for SK08U.
	 */
	protected double getNumAddProf750760_SK08U(int periodoDAP) throws Exception {
		double valore = 0;
		if (periodoDAP == 1) {
			valore = max((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"),1);
		} else {
			valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
					/ 312 + getDoubleValue("A00601") * fattoreCorrettivoProf750760();
		}
		return valore;
	}

	/**
	 * Three day fields over 312 plus four count fields, floored at 1.
	 */
	protected double getNumAddProf750760Sg73a() throws Exception {
		return max((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301"))
				/ 312
				+ getDoubleValue("A00401")+ getDoubleValue("A00801") + getDoubleValue("A01001") + getDoubleValue("A01201"),1);
	}

	/**
	 * Sum of the three E005 fields.
	 */
	protected double getNumRiuniti() throws Exception {
		return getDoubleValue("E00501") + getDoubleValue("E00502")
				+ getDoubleValue("E00503");
	}

	/**
	 * Sums element 5 of every multiple section; each element must parse as a number.
	 */
	protected double getPresenze_tg44u() throws Exception {
		double presInCassa = 0;
		for (int i = 0; i < calcolo.posizione.getNumeroQuadriMultipli(); i++) {
			presInCassa += Double.valueOf(
					(String) calcolo.posizione.getQuadroMultiplo(i, 0).elementAt(5)).doubleValue();
		}
		return presInCassa;
	}

	/**
	 * Sums the B00401 element of each section, located through getIndice, skipping zero and
	 * negative entries.
	 */
	protected double getPresenze_tg58u() throws Exception {
		double valTot = 0;
		for (int i = 0; i < calcolo.posizione.getNumeroQuadriMultipli(); i++) {
			if (Double.valueOf(
					(String) calcolo.posizione.getQuadroMultiplo(i, 0).elementAt(
							calcolo.getIndice("B00401"))).doubleValue() > 0) {
				valTot += Double.valueOf(
						(String) calcolo.posizione.getQuadroMultiplo(i, 0).elementAt(
								calcolo.getIndice("B00401"))).doubleValue();
			}
		}
		return valTot;
	}

	/**
	 * Revenue never goes below 0, so a negative getRicaviEdilizia becomes 0.
	 */
	protected double getRicavi() throws Exception {
		return max(0, getRicaviEdilizia());
	}

	protected double getRicaviEdilizia() throws Exception {
		double ricaviEdilizia = 0;
		
		// Income type 2 takes revenue straight from G00701.
		if (calcolo.tipoReddito == 2) {
					ricaviEdilizia = getDoubleValue("G00701");
		} else {
			// Net differences of two F pairs; the F007 difference is added and the F006 difference
			// subtracted.
			double jSuD = getDoubleValue("F00601") - getDoubleValue("F00602");
			double kSuG = getDoubleValue("F00701") - getDoubleValue("F00702");
			// Example: F00101=1000, F00201=200, F00202=50, F007 difference 30 and F006 difference
			// 10 give 1000+200-50+30-10 = 1170.
			ricaviEdilizia = ( getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + kSuG ) -  jSuD;
		}
		return ricaviEdilizia;
	}

	/**
	 * F01901 minus X00101 plus X00201; used inside every getCostiAnnui variant.
	 */
	public double getSpeseLavDip() throws Exception {
		return getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
	}

	protected double getStock() throws Exception {
		return getDoubleValue("F02901");
	}

	/**
	 * F02901 corrected by the X00301/X00401 pair.
	 */
	protected double getStock_Sconti() throws Exception {
		return getDoubleValue("F02901") - getDoubleValue("X00301")
				+ getDoubleValue("X00401");
	}

	/**
	 * Revenue from getRicavi minus the cost-of-goods block (opening stock, purchases, F01501, less
	 * closing stock) and minus F01601.
	 */
	protected double getValoreAggiunto() throws Exception {
		return getRicavi()
				- (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
				- getDoubleValue("F01601");
	}
	/**
	 * Uses getCvProd2005, whose floor at 0 keeps negative goods cost from raising the result.
	 */
	protected double getValoreAggiunto2005() throws Exception {
		return getRicavi()
				- getCvProd2005()
				- getDoubleValue("F01601");
	}
	/**
	 * Only F01601 is read through the aggi getter; revenue and goods cost come from the plain
	 * reads.
	 */
	protected double getValoreAggiunto2005Aggi() throws Exception {
		return getRicavi()
				- getCvProd2005()
				- getDoubleValueAggi("F01601");
	}
	/**
	 * When the no-aggi table exists, F01601 is parsed from it while the other terms use normal
	 * reads.
	 */
	protected double getValoreAggiuntoSM13U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return getRicavi()
				- (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
				- new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01601")).doubleValue();
			else return getRicavi()
			- (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
			- getDoubleValue("F01601");
	}
	/**
	 * Adds getAggi to revenue and subtracts D02001; F01501 and F01601 come from the no-aggi table
	 * when it exists.
	 */
	protected double getValoreAggiuntoSM80U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return getRicavi() + getAggi()
			- (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"))
			- new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01501")).doubleValue()
			- new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01601")).doubleValue()
			- getDoubleValue("D02001");
			else return getRicavi() + getAggi()
			- (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"))
			- getDoubleValue("F01501")
			- getDoubleValue("F01601")
			- getDoubleValue("D02001");
	}
	/**
	 * Does not use getRicavi, so the result is not floored: F00101 plus D04301 minus the cost
	 * terms.
	 */
	protected double getValoreAggiuntoSM81U() throws Exception {
		return 	getDoubleValue("F00101") + getDoubleValue("D04301") - getDoubleValue("F01501")
				- getDoubleValue("F01601")
				- ( getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301") );
	}
	/**
	 * Like the SM80U value without the D02001 deduction.
	 */
	protected double getValoreAggiuntoSM85U() throws Exception {
		if (calcolo.getValoriCampiSenzaAggi()!=null)
			return getRicavi() + getAggi()
			- ( getDoubleValue("F01201") - getDoubleValue("F01301")+ getDoubleValue("F01401") )
			- new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01501")).doubleValue()
			- new Double((String)calcolo.getValoriCampiSenzaAggi().get("F01601")).doubleValue();
			else return getRicavi() + getAggi()
			- ( getDoubleValue("F01201") - getDoubleValue("F01301")+ getDoubleValue("F01401") )
			- getDoubleValue("F01501")
			- getDoubleValue("F01601");
	}

	/**
	 * Restituisce il valore calcolato.
	 * 
	 * @return String Valore calcolato dell'indice.
	 */
	public String getValoreCalcolato() {
		// The value is formatted without its sign; see segno() for the sign.
		return this.trasformaComeDaSpecifica(valoreCalcolato);
	}

	/**
	 * Restituisce il valore massimo calcolato.
	 * 
	 * @return String Valore massimo dell'indice.
	 */
	public String getValoreMassimo() {
		// Formats the upper bound set by impostaRange.
		return this.trasformaComeDaSpecifica(max);
	}

	/**
	 * Restituisce il valore minimo calcolato.
	 * 
	 * @return String Valore minimo dell'indice.
	 */
	public String getValoreMinimo() {
		// Formats the lower bound set by impostaRange.
		return this.trasformaComeDaSpecifica(min);
	}

	/**
	 * Imposta i valori minimo e massimo dell'indice pesando le distribuzioni
	 * ventiliche con le probabilita' di appartenenza ai cluster.
	 * 
	 * @param tipoModello
	 */
	private void impostaRange(String tipoModello) {
		// Builds one key per cluster and adds each band, weighted by the cluster probability, into
		// min and max. Example: two clusters with probability strings "0500" and bands [10,20] and
		// [30,40] give min 0.5*10+0.5*30 = 20 and max 30.
		double numRaccolta = 0;

		// Reset so a second call does not add to earlier bounds.
		min = 0.0;
		max=0.0;
		// The class description looks like "class calcolo.Foo"; cutting after the first dot leaves
		// "Foo", the prefix of the table keys.
		String descrizioneDelModello=getClass().toString();
		         int n1=descrizioneDelModello.indexOf(".");
		         descrizioneDelModello=descrizioneDelModello.substring(n1+1);

		int lunghezzaArrayProbabilitaCluster = calcolo.getValoriProbabilitaCluster().length;
		
		
		
		for (int i = 0; i < lunghezzaArrayProbabilitaCluster; i++) {
			// A key missing from the table gives a null band, and the exception reaches the
			// calling impostaRangeX, leaving min and max as accumulated so far and unrounded.
			double[] fascia = (double[]) distrVent.get(
						descrizioneDelModello+TOKEN_FIELD_SEPARATOR+(i+1)+ TOKEN_FIELD_SEPARATOR + tipoModello);
			String numRaccoltaS = calcolo.getValoriProbabilitaCluster()[i];
			// The first character of the probability string becomes the integer part and the rest
			// the decimals, so "0123" is read as 0.123 and "1000" as 1.0.
			numRaccolta = new Double(numRaccoltaS.substring(0, 1) + "."
					+ numRaccoltaS.substring(1)).doubleValue();
			min += fascia[0] * numRaccolta;
			max += fascia[1] * numRaccolta;
		}
		// Rounds to the precision from Calcolo: with 100, 20.456 becomes 20.46.
		min= (double)Math.round(min*calcolo.getPrecisione())/calcolo.getPrecisione();
		max= (double)Math.round(max*calcolo.getPrecisione())/calcolo.getPrecisione();
	}

	

	/**
	 * Delegates to Calcolo, while min uses Math.min directly.
	 */
	protected double max(double val1, double val2) {
		return calcolo.max(val1,val2);
	}

	/**
	 * La funzione restituisce il valore minore tra quelli passati come
	 * argomento.
	 * 
	 * @param val1
	 *            Primo valore numerico.
	 * @param val2
	 *            Secondo valore numerico.
	 * @return double Valore minore.
	 */
	protected double min(double val1, double val2) {
		return Math.min(val1, val2);
	}

	/**
	 * Definisce se l'indice è positivo o negativo
	 * 
	 * @return 0 nel caso in cui il valore è positivo; 1 nel caso in cui il
	 *         valore è negativo.
	 */
	public int segno() {
		// Returns the stored code; see the field for its default.
		return segno;
	}

	/**
	 * Converte il valore nel formato a cifre fisse previsto dalla specifica,
	 * riempiendo con zeri a sinistra.
	 * 
	 * @param valore
	 * @return String
	 */
	private String trasformaComeDaSpecifica(double valore) {
		// Values over 999999, and negatives whose absolute value times 100 rounds above 99999999,
		// are replaced by eight nines.
		if (valore > 999999) {
			return new String("99999999");
		}
		if (valore < 0 && Math.round(Math.abs(valore) * 100) > 99999999) {
			return new String("99999999");
		}
		// Width starts at 8 and grows with the number of characters from the first '0' in
		// precisione/100: precision 100 gives "1" and width 8, 1000 gives "10" and width 9.
		int numeroCifre = 8;
		String precisione = new String(Integer.toString(calcolo.getPrecisione() / 100));
		if (precisione.indexOf("0") != -1) {
			numeroCifre += precisione.length() - precisione.indexOf("0");
		}
		// The absolute value scaled by the precision and rounded is padded with leading zeros.
		// Example: 12.5 at precision 100 gives 1250 and "00001250".
		StringBuffer buffer = new StringBuffer(String.valueOf(Math.round(Math.abs(valore) * calcolo.getPrecisione())));
		while (buffer.length() < numeroCifre) {
			buffer.insert(0, '0');
		}
		return new String(buffer);
	}

	/**
	 * Individua la partizione ventilica dell'indice in base al tipo modello
	 * presente nelle chiavi delle distribuzioni ventiliche.
	 * 
	 * @return char
	 */
	private char discriminaVentili() {
		// Keys are visited in sorted order through a TreeMap copy, so the result is the same
		// whatever the Hashtable's order. A key qualifies when it contains this class's name
		// anywhere, and its third '*' token must equal a base code.
		String descrizioneDelModello = getClass().toString();
		descrizioneDelModello = descrizioneDelModello.substring(descrizioneDelModello.indexOf(".") + 1);
		for (Iterator iterator = new TreeMap(distrVent).keySet().iterator(); iterator.hasNext();) {
			String chiave = (String) iterator.next();
			if (chiave.indexOf(descrizioneDelModello) != -1) {
				StringTokenizer tokenizer = new StringTokenizer(chiave, TOKEN_FIELD_SEPARATOR);
				// Skips the class name and cluster number tokens.
				tokenizer.nextToken();
				tokenizer.nextToken();
				// A key whose code is an offset code such as "2" matches no base value, and the
				// scan moves on to the next key.
				String tipoModello = tokenizer.nextToken();
				if (tipoModello.equals(MIN_TIPO_MODELLO_A)) {
					return MODELLO_A;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_B)) {
					return MODELLO_B;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_C)) {
					return MODELLO_C;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_D)) {
					return MODELLO_D;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_E)) {
					return MODELLO_E;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_F)) {
					return MODELLO_F;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_G)) {
					return MODELLO_G;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_H)) {
					return MODELLO_H;
				}
				if (tipoModello.equals(MIN_TIPO_MODELLO_I)) {
					return MODELLO_I;
				}
			}
		}
		// No key with this class's name and a base code: the constructor's default branch handles
		// 'Z'.
		return 'Z';
	}

	public Calcolo getCalcolo() {
		return calcolo;
	}

	protected double getAggi() throws Exception {
		// F00801 minus getCvAggi, floored at 0; the SM80U and SM85U value-added methods add it to
		// revenue.
		return max(getDoubleValue("F00801") - getCvAggi(), 0);
	}

}
