package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
* CalcoloTM07U.java
* Metodi per il calcolo della strategia e della gerarchia
* del modello 07U
* 
*/
public class CalcoloTM07U extends Calcolo{

	public CalcoloTM07U(Posizione currentPos){
		super(currentPos);
	}
	public CalcoloTM07U(Posizione currentPos, Object[] sitoRemoto){
		super(currentPos, sitoRemoto);
	}

	
	
	/**
	 * Ritorna le descrizioni dei clusiter specifici per gruppo di
	 * appartenenza
	 * @return array di stringhe di descrizioni dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		// Positions are the group indexes 0 to 8 shown beside each entry, so the order must not
		// change.
		String[] descrizioniGruppo= new String[]{
				"Negozi con vendita prevalente di filati per maglieria",														//0
				"Mercerie con vendita prevalente di articoli di biancheria personale e calze che si approvvigionano da commercianti all'ingrosso",	//1
				"Mercerie tradizionali di piccole dimensioni",																//2
				"Mercerie con vendita prevalente di biancheria per la casa e tessuti per l'arredamento",					//3
				"Mercerie di grandi dimensioni con assortimento despecializzato",											//4
				"Mercerie di medie dimensioni",																				//5
				"Mercerie con vendita prevalente di linee di biancheria personale e calze che si approvvigionano da ditte produttrici",	//6
				"Mercerie con vendita prevalente di maglieria, camicie ed altri capi di abbigliamento",						//7
				"Mercerie con vendita prevalente di tessuti e foderami per confezioni"										//8
		};		
		
		return descrizioniGruppo;
	}
	
	/** Ritorna il vettore con la valorizzazione delle A.D del modello TM07U
	 * 
	 * @return vettore di valori numerici/doppi
	 */
	public Vector getAD(){
		Vector vettoreAD=new Vector();
		// Any exception truncates the vector, and whatever was added so far is still returned
		// after logging.
		try{
		//variabile di evasione delle aliquote
		vettoreAD.addElement(new Double(
				getDoubleValue("A00101")+
				getDoubleValue("A00201")+
				getDoubleValue("A00301")+
				getDoubleValue("A00401")
				));


		//variabile del tipo di collaboratore
		if (isCodFisc()){
			// With a fiscal code, the 1 counts the holder. A00701 is included only in this branch,
			// and A011 to A013 only in the other.
			vettoreAD.addElement(new Double(				
					1+
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00701")+
					getDoubleValue("A00801")+
					getDoubleValue("A00901")+
					getDoubleValue("A01001")
					));
		}
		else{
			vettoreAD.addElement(new Double(				
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00801")+
					getDoubleValue("A00901")+
					getDoubleValue("A01001")+
					getDoubleValue("A01101")+
					getDoubleValue("A01201")+
					getDoubleValue("A01301")					
			));
		}

	vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401")));//variabile A.D economico_giuridica [Titolo di studio totale]
	vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501")));//variabile A.D economico_giuridica [Conseguita specifica]
	vettoreAD.addElement(new Double(getSommaUnitaLocali("B00801")));//variabile internet

	vettoreAD.addElement(new Double(getDoubleValue("D00101")));//variabile A.D Struttura  [Superficie]
	vettoreAD.addElement(new Double(getDoubleValue("D00201")));//variabile A.D Struttura [PRINCIPALE UBI M1]
	
	//variabile di PUNTO DI VENDITA
	if (getDoubleValue("D00301")>=20 && getDoubleValue("D00501")<20){
		vettoreAD.addElement(new Double(getDoubleValue("D00301")));
	}
	else{
		vettoreAD.addElement(new Double(0));
	}
	
	//variabile di PUNTO DI VENDITA
	if (getDoubleValue("D00301")<20 && getDoubleValue("D00501")>=20){
		vettoreAD.addElement(new Double(getDoubleValue("D00301")));
	}
	else{
		vettoreAD.addElement(new Double(0));
	}
	
	
	
	vettoreAD.addElement(new Double(getDoubleValue("D00401")));//variabile A.D Struttura [MISURA VETRINA insegna]
	
	
	//variabile di PUNTO DI VENDITA
	if (getDoubleValue("D00501")+getDoubleValue("D00401")>=20 && getDoubleValue("D00301")<20){
		vettoreAD.addElement(new Double(getDoubleValue("D00501")));
	}
	else{
		vettoreAD.addElement(new Double(0));
	}
		
	//variabile di PUNTO DI VENDITA
	if (getDoubleValue("D00501")+getDoubleValue("D00401")<20 && getDoubleValue("D00301")>=20){
		vettoreAD.addElement(new Double(getDoubleValue("D00501")));
	}
	else{
		vettoreAD.addElement(new Double(0));
	}
	
	vettoreAD.addElement(new Double(getDoubleValue("D00601")));//variabile A.D Struttura [-311]		PUNTO DI VENDITA	N°
	vettoreAD.addElement(new Double(getDoubleValue("D00701")));//variabile A.D Struttura [-321]		 

	vettoreAD.addElement(new Double(getDoubleValue("D00801")));//variabile A.D Struttura [-325]
	vettoreAD.addElement(new Double(getDoubleValue("D00901")));//variabile A.D Struttura [-334]
	vettoreAD.addElement(new Double(getDoubleValue("D01001")));//variabile A.D Struttura [-335]
	
	vettoreAD.addElement(new Double(getDoubleValue("D01301")));//variabile A.D Struttura [360]
	vettoreAD.addElement(new Double(getDoubleValue("D01401")));//variabile A.D Struttura [-362]
	vettoreAD.addElement(new Double(getDoubleValue("D01901")));//variabile A.D Strategiche [-374 Conto terzi]
	vettoreAD.addElement(new Double(getDoubleValue("D02001")));//variabile A.D Strategiche [-375 regionali]
	
	vettoreAD.addElement(new Double(getDoubleValue("D02301")));//variabile A.D Strategiche [-378]			
	
	}
	catch (Exception ex){
		MetodiUtili.logEccezioni(ex);		
	}
	return vettoreAD;
	}


	/** Ritorna il vettore delle regressioni del modello TM07U
	 * 
	 * @return vettore delle regressioni
	 */	
	public Vector getRegressione(){
		Vector vettoreR=new Vector();

		// Index 0 of vettoreR must be the Cv value. Every later min, percentage and cluster entry
		// reads elementAt(0).
		try{

			double[] cluster=getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
			impostaTerrPonderata(cluster);

			//ABBATTIMENTO DEL ONERE ASS COLLABOR
			double abb=calcolaAbbattimentoF12();

			//Calcolo regressione [0]  Ricavi Ponberati
			setValueInAlvirexModel("SpeseLavDip", abb);
			addRegr(getModel("SpeseLavDip")) ;
			

			//Calcolo regressione [1] C/VALUTAZIONE
			vettoreR.addElement(new Double(getCvCond()));
			
			setValueInAlvirexModel("Cv", getCvCond());
			addRegr(getModel("Cv"));

			//CALCOLO REGRESSIONE [2,3]
			//SPESA MINIMA ANNUA
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 15000)));
			vettoreR.addElement(new Double(Math.min( ((Double )vettoreR.elementAt(0)).doubleValue(), 50000)));

			//CALCOLO REGRESSIONE [4]
			vettoreR.addElement(new Double( ((Double )vettoreR.elementAt(0)).doubleValue() *(getDoubleValue("D01901")/100)));
			
			setValueInAlvirexModel("Var1", getDoubleValue("D01901"));
			addRegr(getModel("Var1"));

			//CALCOLO REGRESSIONE [5] BENI STRUMENT
			vettoreR.addElement(new Double( getDoubleValue("F02901")));
			
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));

			//CALCOLO REGRESSIONE [6] SPESE PER PRODOTTI E SERVIZI
			vettoreR.addElement(new Double( getDoubleValue("F01501") + getDoubleValue("F01601")));
			
			setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			
			
			

			//CALCOLO REGRESSIONE [7] Ab/Lav Dip a bilancio
			vettoreR.addElement(new Double(abb));

			//CALCOLO REGRESSIONE [8] De novo
			//lo calcolo solo per i collaboratori meno di tre anni
			vettoreR.addElement(new Double(getColNew(3)));
			
			setValueInAlvirexModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));
			

			//CALCOLO REGRESSIONE [9] Soci di NUOVO
			vettoreR.addElement(new Double(getSociNew(3)));
			
			setValueInAlvirexModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));

			

			//CALCOLO REGRESSIONE [10] Familiari
			vettoreR.addElement(new Double(getSociFam(3)));
			
			setValueInAlvirexModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			
			//CALCOLO REGRESSIONE [11] STRATEGIA 
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali=getUnitaLocaliCompilate( new String[] {"B00101"});
			// This is Cv times the share of units in cluster groups 2 and 4. Entries [12] and [13]
			// below use group 5 and groups 0 plus 3, all over the same unit count. Zero units
			// gives 0, avoiding a division by zero.
			if (unitaLocali!=0){
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*(cluster[2]+cluster[4])/ unitaLocali  ));
			}
			else
				vettoreR.addElement(new Double(0));

			//CALCOLO REGRESSIONE [12] STRATEGIA
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali1=getUnitaLocaliCompilate( new String[] {"B00101"});
			if (unitaLocali1!=0){
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*cluster[5]/ unitaLocali1  ));
			}
			else
				vettoreR.addElement(new Double(0));

			//CALCOLO REGRESSIONE [13] STRATEGIA
			// [ STRUTTURA ][ REGIONE-PROVINCIA]
			double unitaLocali2=getUnitaLocaliCompilate( new String[] {"B00101"});
			if (unitaLocali2!=0){
				vettoreR.addElement(new Double(((Double) vettoreR.elementAt(0)).doubleValue()*(cluster[0]+cluster[3])/ unitaLocali2  ));
			}
			else
				vettoreR.addElement(new Double(0));


		}
		catch (Exception ex){
			MetodiUtili.logEccezioni(ex);		
		}
		return vettoreR;
	}

}
