/*
 * Computes the model-specific input vectors for model 06A from the values of the current
 * Posizione, using getters inherited from Calcolo. getDescrizioniGruppiOmogenei returns the labels
 * of the 20 homogeneous groups. getAD flattens the A, B and D fields into a positional vector of
 * Doubles. getRegressione first loads the territorial clusters from comtr.txt and passes them to
 * impostaTerrPonderata. It then builds the regression vector and registers named values through
 * setValueInAlvirexModel followed by addRegr(getModel(name)).
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTM06A.java Metodi per il calcolo della strategia e della gerarchia
 * del modello 06A
 * 
 */
public class CalcoloTM06A extends Calcolo{

	public CalcoloTM06A(Posizione currentPos){
		super(currentPos);
	}	
	/**
	 * The second form also forwards sitoRemoto to Calcolo unchanged; this class never reads it
	 * directly.
	 */
	public CalcoloTM06A(Posizione currentPos, Object[] sitoRemoto){
		super(currentPos, sitoRemoto);
	}


	/**
	 * Ritorna le descrizioni dei clusiter specifici per gruppo di
	 * appartenenza
	 * @return array di stringhe di descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on every call, so a caller that edits the result does not change
		// what later calls return; the trailing numbers are the array indexes.
		String[] descrizioniGruppo= new String[]{
				"Negozi di riviste specializzate, poster, foto, gadget e dischi",					//0
				"Negozi di dischi e di apparecchi audio-video",										//1
				"Negozi di dischi e di videocassette e DVD",										//2
				"Negozi di prodotti per l'informatica",												//3
				"Negozi di grandi dimensioni localizzati in centri commerciali al dettaglio",		//4
				"Negozi di elettrodomestici di piccole dimensioni specializzati nell'installazione, assistenza e riparazione",		//5
				"Negozi di casalinghi e di articoli per l'igiene e la pulizia della casa",			//6
				"Negozi di grandi dimensioni despecializzati",										//7
				"Negozi di telefonia",																//8
				"Negozi di dischi e di strumenti cordofoni",										//9
				"Negozi di piccole dimensioni di elettrodomestici ed apparecchi audio-video",		//10
				"Negozi di articoli per la casa con assortimento nel comparto del materiale per collezionisti",	//11
				"Negozi di piccole dimensioni di materiale elettrico e per l'illuminazione",		//12
				"Negozi di macchine per cucire e per maglieria",									//13
				"Negozi di elettrodomestici di medie dimensioni con servizi di installazione, assistenza e riparazione"	,//14
				"Negozi di grandi dimensioni despecializzati con servizi di installazione, assistenza e riparazione",		//15
				"Negozi di elettrodomestici con gestione di contratti pay-tv",						//16
				"Negozi di mobili e complementi di arredo",											//17
				"Negozi di grandi dimensioni di articoli per l'arredo e la casa",					//18
				"Negozi di articoli da regalo e di cristallerie e vasellame"						//19
		};
		return descrizioniGruppo;
	}

	/** Ritorna il vettore con la valorizzazione delle A.D del modello TM06A
	 * @return vettore di valori numerici/doppi
	 */
	public Vector getAD(){
		// The order of the addElement calls fixes each value's index: 0 is the A sum, 1 the
		// collaborator value, 2 to 5 the B sums, 6 the flag, and 7 to 45 the 39 D fields.
		Vector vettoreAD=new Vector();

		// Any exception is logged and the vector is still returned, holding only the elements
		// added before the failure, so callers can get fewer than 46 entries.
		try{

			//variabile di evasione delle aliquote
			vettoreAD.addElement(new Double(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")
			));

			//variabile del tipo di collaboratore
			if (!isCodFisc()){
				// Fields ending in 02 are divided by 100, so A00802 = 50 adds 0.5, while A00501,
				// A00601 and A01301 are added whole.
				vettoreAD.addElement(new Double(
						getDoubleValue("A00501")+
						getDoubleValue("A00601")+
						getDoubleValue("A00802")/100+
						getDoubleValue("A00902")/100+
						getDoubleValue("A01002")/100+
						getDoubleValue("A01102")/100+
						getDoubleValue("A01202")/100+
						getDoubleValue("A01301")
				));
			}
			else{
				// This branch starts from 1, includes A00702 and leaves out A01102, A01202 and
				// A01301.
				vettoreAD.addElement(new Double(
						1+
						getDoubleValue("A00501")+
						getDoubleValue("A00601")+
						getDoubleValue("A00702")/100+
						getDoubleValue("A00802")/100+
						getDoubleValue("A00902")/100+
						getDoubleValue("A01002")/100
				));
			}

			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00701")));

			// Index 6 is 1 only when getMaxUnitaLocali over B00401 and B01001 returns exactly 1;
			// every other result, including 2, gives 0.
			if (getMaxUnitaLocali("B00401","B01001")==1){
				vettoreAD.addElement(new Double(1));
			}else{
				vettoreAD.addElement(new Double(0));
			}

			// Each D field is copied as is, one element per field, in the listed order.
			vettoreAD.addElement(new Double(getDoubleValue("D00101")));
			vettoreAD.addElement(new Double(getDoubleValue("D00201")));
			vettoreAD.addElement(new Double(getDoubleValue("D00301")));
			vettoreAD.addElement(new Double(getDoubleValue("D00401")));
			vettoreAD.addElement(new Double(getDoubleValue("D00501")));
			vettoreAD.addElement(new Double(getDoubleValue("D00601")));
			vettoreAD.addElement(new Double(getDoubleValue("D00701")));
			vettoreAD.addElement(new Double(getDoubleValue("D00801")));
			vettoreAD.addElement(new Double(getDoubleValue("D00901")));
			vettoreAD.addElement(new Double(getDoubleValue("D01001")));
			vettoreAD.addElement(new Double(getDoubleValue("D01101")));
			vettoreAD.addElement(new Double(getDoubleValue("D01201")));
			vettoreAD.addElement(new Double(getDoubleValue("D01301")));
			vettoreAD.addElement(new Double(getDoubleValue("D01401")));
			vettoreAD.addElement(new Double(getDoubleValue("D01501")));
			vettoreAD.addElement(new Double(getDoubleValue("D01601")));
			vettoreAD.addElement(new Double(getDoubleValue("D01701")));
			vettoreAD.addElement(new Double(getDoubleValue("D01901")));
			vettoreAD.addElement(new Double(getDoubleValue("D02001")));
			vettoreAD.addElement(new Double(getDoubleValue("D02101")));
			vettoreAD.addElement(new Double(getDoubleValue("D02201")));
			vettoreAD.addElement(new Double(getDoubleValue("D02301")));
			vettoreAD.addElement(new Double(getDoubleValue("D02401")));
			vettoreAD.addElement(new Double(getDoubleValue("D02501")));
			vettoreAD.addElement(new Double(getDoubleValue("D02601")));
			vettoreAD.addElement(new Double(getDoubleValue("D02701")));
			vettoreAD.addElement(new Double(getDoubleValue("D02801")));
			vettoreAD.addElement(new Double(getDoubleValue("D02901")));
			vettoreAD.addElement(new Double(getDoubleValue("D03001")));
			vettoreAD.addElement(new Double(getDoubleValue("D03301")));
			vettoreAD.addElement(new Double(getDoubleValue("D03501")));
			vettoreAD.addElement(new Double(getDoubleValue("D03601")));
			vettoreAD.addElement(new Double(getDoubleValue("D03701")));
			vettoreAD.addElement(new Double(getDoubleValue("D03901")));
			vettoreAD.addElement(new Double(getDoubleValue("D03903")));
			vettoreAD.addElement(new Double(getDoubleValue("D04301")));
			vettoreAD.addElement(new Double(getDoubleValue("D04501")));
			vettoreAD.addElement(new Double(getDoubleValue("D04901")));	
			vettoreAD.addElement(new Double(getDoubleValue("D05001")));
		}
		catch (Exception ex){
			MetodiUtili.logEccezioni(ex);		
		}
		return vettoreAD;
	}


	/** Ritorna il vettore delle regressioni del modello TM06A
	 * 
	 * @return vettore delle regressioni
	 */	
	public Vector getRegressione(){
		// Index 0 is the getCvCond value, 1 is F01501+F01601, 2 is abb, 3 is F02901, 4 is
		// F01501+abb+F01601, 5 to 7 are the getColNew, getSociNew and getSociFam results, 8 to 13
		// are the capped values, 14 and 15 are the cluster terms, 16 is the D05501 term and 17 is
		// the B00701 sum.
		Vector vettoreR=new Vector();
		try{

			// The cluster array is read later at indexes 0, 2, 3 and 4, so it must hold at least
			// five entries.
			double[] cluster=getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
			impostaTerrPonderata(cluster);

			//ABBATTIMENTO DEL ONERE ASS COLLABOR
			double abb=calcolaAbbattimentoF12();

			//Calcolo regressione [0]  Ricavi Ponberati
			setValueInAlvirexModel("SpeseLavDip", abb);
			// abb is computed once and reused for this model value and for elements 2 and 4;
			// SpeseLavDip itself adds no element to vettoreR.
			addRegr(getModel("SpeseLavDip")) ;

			//Pre-Calcolo 
			double regressVar1=getDoubleValue("F00101");

			//Calcolo regressione [1] C/VALUTAZIONE
			vettoreR.addElement(new Double(getCvCond()));
			
			// Each named value is set and then the model of the same name is handed to addRegr,
			// always in that order.
			setValueInAlvirexModel("Cv", getCvCond());
			addRegr(getModel("Cv"));
			
			//CALCOLO REGRESSIONE [2] SPESE PER PROVVIGIONI[ACQ]
			vettoreR.addElement(new Double( getDoubleValue("F01501") + getDoubleValue("F01601")));
			
			// The model receives only F01501, while element 1 holds F01501 plus F01601.
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501") );
			addRegr(getModel("CostoProdSer"));

			//CALCOLO REGRESSIONE [3] Ab/Lav Dip a bilancio
			vettoreR.addElement(new Double( abb));

			//CALCOLO REGRESSIONE [4] BENI STRUMENT
			vettoreR.addElement(new Double( getDoubleValue("F02901")));
			
			setValueInAlvirexModel("Beni", getDoubleValue("F02901") );
			addRegr(getModel("Beni"));

			//CALCOLO REGRESSIONE [5] SPESE ACQUISTO SRV
			vettoreR.addElement(new Double( getDoubleValue("F01501") + abb + getDoubleValue("F01601")) );
			
			// SpeseAcqSer likewise receives only F01601.
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601") );
			addRegr(getModel("SpeseAcqSer"));

			//CALCOLO REGRESSIONE [6] De novo
			//lo calcolo solo per i collaboratori meno di tre anni
			vettoreR.addElement(new Double(getColNew(3)));
			
			setValueInAlvirexModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));

			//CALCOLO REGRESSIONE [7] Soci di NUOVO
			vettoreR.addElement(new Double( getSociNew(3)));
			
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));

			//CALCOLO REGRESSIONE [8] Familiari
			vettoreR.addElement(new Double( getSociFam(3)));		
			
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));

			//CALCOLO REGRESSIONE [9, 10, 11,12,13,14]
			//SPESA MINIMA ANNUA
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 30000)));
			// Each line caps element 0 at a threshold. For example, with Cv = 45000, elements 8 to
			// 13 become 30000, 40000, 45000, 45000, 45000 and 45000.
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 40000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 50000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 250000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 300000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 500000)));

			//CALCOLO REGRESSIONE [15] STRATEGIA 
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali=getUnitaLocaliCompilate( new String[] {"B00101"});
			// The zero check keeps a double division from producing Infinity or NaN. For example,
			// with Cv = 100000, cluster[0] = 0.5, cluster[3] = 0.25 and unitaLocali = 1, the
			// element is 75000.
			if (unitaLocali!=0){				
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*(cluster[0]+cluster[3])/ unitaLocali  ));
			}
			else
				vettoreR.addElement(new Double(0));

			//CALCOLO REGRESSIONE [16] STRATEGIA
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali1=getUnitaLocaliCompilate( new String[] {"B00101"});
			// The same count is fetched again; this term uses cluster[2] plus cluster[4] instead.
			if (unitaLocali1!=0){				
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*(cluster[2]+cluster[4])/ unitaLocali1  ));
			}
			else
				vettoreR.addElement(new Double(0));

			//CALCOLO REGRESSIONE [17]  GERARCHIA
			//[Preparazione professionale]
			if (regressVar1>0){
				// The ratio D05501/F00101 is capped at 1. With Cv = 80000, D05501 = 20 and F00101
				// = 40, the result is 40000; if D05501 = 60, it is 80000. An F00101 of zero or
				// less yields 0.
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue() * Math.min(getDoubleValue("D05501")/regressVar1,1)));
			}
			else
				vettoreR.addElement(new Double(0));
			
			// The model receives the raw D05501, not the ratio stored in element 16.
			setValueInAlvirexModel("Var1", getDoubleValue("D05501"));
			addRegr(getModel("Var1"));

			//CALCOLO REGRESSIONE [18]  FLESSIBILITA
			//[ INVESTIMENTI IN INFORMATICA]
			vettoreR.addElement(new Double(getSommaUnitaLocali("B00701")));
			
			// The same B00701 sum also appears as element 5 of getAD.
			setValueInAlvirexModel("Var2", getSommaUnitaLocali("B00701"));
			addRegr(getModel("Var2"));


		}
		catch (Exception ex){
			// As in getAD, a failure leaves a shorter vector, and model values registered before
			// it stay registered.
			MetodiUtili.logEccezioni(ex);		
		}
		return vettoreR;
	}

}
