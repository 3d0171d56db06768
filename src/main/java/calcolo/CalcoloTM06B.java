package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
* CalcoloTM06B.java
* Metodi per il calcolo della strategia e della gerarchia
* del modello 06B
* 
*/
public class CalcoloTM06B extends Calcolo{

	public CalcoloTM06B(Posizione currentPos){
		super(currentPos);
	}	
	public CalcoloTM06B(Posizione currentPos, Object[] sitoRemoto){
		super(currentPos, sitoRemoto);
	}
	

	/**
	 * Ritorna le descrizioni dei clusiter specifici per gruppo di
	 * appartenenza
	 * @return array di stringhe di descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		// Array positions are the group indexes 0 to 4 shown beside each entry, so the order must
		// be kept.
		String[] descrizioniGruppo= new String[]{
				"Negozi di strumenti musicali di media dimensione",									//0
				"Negozi di strumenti musicali di grandi dimensioni",								//1
				"Piccoli negozi di strumenti musicali che svolgono attivita' di noleggio",			//2
				"Piccoli negozi di strumenti musicali che svolgono attivita' di conto vendita",		//3
				"Piccoli negozi di strumenti musicali"												//4	
		};
		return descrizioniGruppo;
	}

	/** Ritorna il vettore con la valorizzazione delle A.D del modello TM06B
	 * @return vettore di valori numerici/doppi
	 */
	public Vector getAD(){
		Vector vettoreAD=new Vector();
		
		// On any exception the partially filled vector is returned after logging, so later
		// positions may be missing.
		try{
		
		//variabile di evasione delle aliquote
		vettoreAD.addElement(new Double(
				getDoubleValue("A00101")+
				getDoubleValue("A00201")+
				getDoubleValue("A00301")+
				getDoubleValue("A00401")
				));

		//variabile del tipo num collaboratori
		if (isCodFisc()){
			// With a fiscal code only A005, A007 and A009 are summed. Unlike 06A and 07U, no 1 is
			// added here.
			vettoreAD.addElement(new Double(				
					getDoubleValue("A00501")+
					getDoubleValue("A00701")+
					getDoubleValue("A00901")
					));
		}
		
		//variabile del tipo di collaboratore
		else if (!isCodFisc() && getDoubleValue("A01101")>0){
			// A01101 includes the holder, so 1 is subtracted. For example, A01101 = 3 contributes
			// 2.
			vettoreAD.addElement(new Double(				
					getDoubleValue("A01101")-1+			//si toglie il titolare
					getDoubleValue("A01301")+
					getDoubleValue("A00501")+
					getDoubleValue("A00901")
					));
		}
		//caso con A01101 pari a zero
		else if (!isCodFisc() && getDoubleValue("A01101")==0){
			// The A01101 = 0 case is kept apart so the subtraction cannot go to -1. A negative
			// A01101 matches no branch and adds no element, shifting every later position back by
			// one.
			vettoreAD.addElement(new Double(				
					getDoubleValue("A01301")+
					getDoubleValue("A00501")+
					getDoubleValue("A00901")
					));
		}
		
		
		vettoreAD.addElement(new Double(getSommaUnitaLocali("B00301")));//variabile A.D economico_giuridica [Universitaria]
		// The local-unit sum plus the single B07101 field go into one variable. The same pattern
		// applies to B00501 with B07201 below.
		vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401") + getDoubleValue("B07101") ));//variabile A.D economico_giuridica [Titolo di studio totale]
		vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B07201")));//variabile A.D economico_giuridica [Conseguita specifica]
	
		vettoreAD.addElement(new Double(getDoubleValue("D01401") +getDoubleValue("D01501")+ getDoubleValue("D01601")));//variabile A.D Struttura [-360]
		vettoreAD.addElement(new Double(getDoubleValue("D02201") +getDoubleValue("D02202")));//variabile A.D Struttura [-361]
	
		vettoreAD.addElement(new Double(getDoubleValue("D03401")));//variabile A.D Strategiche [Non si occupa]
		vettoreAD.addElement(new Double(getDoubleValue("D03501")));//variabile A.D Strategiche [-371]
		
		}
		catch (Exception ex){
			MetodiUtili.logEccezioni(ex);		
		}
		return vettoreAD;
	}


	/** Ritorna il vettore delle regressioni del modello TM06B
	 * 
	 * @return vettore delle regressioni
	 */	
	public Vector getRegressione(){
		Vector vettoreR=new Vector();
		try{
						
			double[] cluster=getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
			impostaTerrPonderata(cluster);

				
			//ABBATTIMENTO DEL ONERE ASS COLLABOR
			double abb=calcolaAbbattimentoF12();
			
			//Calcolo regressione [0]  Ricavi Ponberati
			setValueInAlvirexModel("SpeseLavDip", abb);
			// This registers a model entry only. vettoreR index 0 is the Cv value added next, and
			// the later min and cluster entries rely on that.
			addRegr(getModel("SpeseLavDip")) ;

			//Calcolo regressione [1] C/VALUTAZIONE
			vettoreR.addElement(new Double(getCvCond()));	
			
			setValueInAlvirexModel("Cv", getCvCond());
			addRegr(getModel("Cv"));
			
			//CALCOLO REGRESSIONE [2] SPESE PER PROVVIGIONI[ACQ]
			vettoreR.addElement(new Double( getDoubleValue("F01501") + getDoubleValue("F01601")));
			
			// F01501 and F01601 are registered separately, while vettoreR[2] carries their sum.
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501") );
			addRegr(getModel("CostoProdSer"));
			
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601") );
			addRegr(getModel("SpeseAcqSer"));
			
			
			//CALCOLO REGRESSIONE [3] BENI STRUMENT
			vettoreR.addElement(new Double( getDoubleValue("F02901")));
			
			setValueInAlvirexModel("Beni", getDoubleValue("F02901") );
			addRegr(getModel("Beni"));
			
			//CALCOLO REGRESSIONE [4] Ab/Lav Dip a bilancio
			vettoreR.addElement(new Double( abb));
					

			
			//CALCOLO REGRESSIONE [5] Familiari
			vettoreR.addElement(new Double( getSociFam(3)));
			
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			
			
			//CALCOLO REGRESSIONE [6,7]
			//SPESA MINIMA ANNUA
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 65000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 130000)));
				

			

			
			//CALCOLO REGRESSIONE [8] STRATEGIA 
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali=getUnitaLocaliCompilate( new String[] {"B00101"});
			// This is Cv times the share of units in cluster groups 2 and 4. With zero compiled
			// units it is 0, avoiding a division by zero.
			if (unitaLocali!=0)				
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*(cluster[2]+cluster[4])/ unitaLocali  ));
			else
				vettoreR.addElement(new Double(0));
			
		

	}
	catch (Exception ex){
		MetodiUtili.logEccezioni(ex);		
	}
	return vettoreR;
	}

	

}
