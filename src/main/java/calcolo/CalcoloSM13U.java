package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Per il calcolo degli studi di settore,
 * e' stata creata la logica di un metodo 'Calcolo', 
 * che offre dei metodi astratti per rappresentare gli algoritmi 
 * di calcolo che dovranno essere implementati 
 * per ogni studio di settore. In questo modo ogni studio 
 * avra' la propria classe di calcolo ed in piu' 
 * si potra' procedere ad ottenere vari tipi di informazione 
 * piu' rapidamente.
 *
 */

public class CalcoloSM13U extends Calcolo
{
	public CalcoloSM13U(Posizione pos) {
	super(pos);
	}

	public CalcoloSM13U(Posizione pos, Object[] ar){
	  super(pos,ar);
	}

	/**
	* Metodo che ritorna la lista ordinata delle varIndipend.
	* puntuali e di dettaglio, che concorrono
	* all'elaborazione degli indicatori amministrativi (AD).
	* @return Vector
	*/
	public Vector getAD() throws Exception
	{
		  Vector ad=new Vector();
		  try{
		  double d1=0d,d2=0d;
		  // B00401 is coded into two 0/1 indicators, for values 1 and 2; any other value leaves
		  // both at 0.
		  ad.addElement(new Double(getDoubleValue("B00401")==1?1:0));
		  ad.addElement(new Double(getDoubleValue("B00401")==2?1:0));
		  ad.addElement(new Double(getDoubleValue("B00501")));
		  ad.addElement(new Double(getDoubleValue("B00601")));
		  ad.addElement(new Double(getDoubleValue("B00701")));
		  ad.addElement(new Double(getDoubleValue("B01601")));
		  // The first indicator covers B01301 values 1 to 3; the next two single out 1 and 2, so
		  // value 3 appears only in the first.
		  ad.addElement(new Double((getDoubleValue("B01301")==1||getDoubleValue("B01301")==2||getDoubleValue("B01301")==3)?1:0));
		  ad.addElement(new Double(getDoubleValue("B01301")==1?1:0));
		  ad.addElement(new Double(getDoubleValue("B01301")==2?1:0));

		  // One-hot indicators for single B01401 codes 3, 5, 8 and 10, followed by the two grouped
		  // indicators below.
		  if (getDoubleValue("B01401")==3) d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));
		  if (getDoubleValue("B01401")==5) d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));
		  if (getDoubleValue("B01401")==8) d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));
		  if (getDoubleValue("B01401")==10) d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));
		  // The two groups split codes 1-10: 7 and 8 fall in the second, all the others in the
		  // first. Any other value gives 0 in both.
		  if (getDoubleValue("B01401")==1|| getDoubleValue("B01401")==2||
				 getDoubleValue("B01401")==3||getDoubleValue("B01401")==4||
				 getDoubleValue("B01401")==5||getDoubleValue("B01401")==6||
				 getDoubleValue("B01401")==9|| getDoubleValue("B01401")==10)
			   d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));
		  if (getDoubleValue("B01401")==7||getDoubleValue("B01401")==8)
			   d1=1;
		  else d1=0;
		  ad.addElement(new Double(d1));

		  ad.addElement(new Double(getDoubleValue("D00301")));
		  ad.addElement(new Double(getDoubleValue("D00401")));
		  ad.addElement(new Double(getDoubleValue("D00501")));
		  ad.addElement(new Double(getDoubleValue("D00601")));
		  ad.addElement(new Double(getDoubleValue("D00701")));
		  ad.addElement(new Double(getDoubleValue("D00801")));
		  ad.addElement(new Double(getDoubleValue("D00901")));
		  ad.addElement(new Double(getDoubleValue("D01001")));
		  ad.addElement(new Double(getDoubleValue("D01101")));
		  ad.addElement(new Double(getDoubleValue("D01201")));
		  ad.addElement(new Double(getDoubleValue("D01301")));
		  ad.addElement(new Double(getDoubleValue("D01401")));
		  ad.addElement(new Double(getDoubleValue("D01501")));
		  ad.addElement(new Double(getDoubleValue("D01601")));
		  ad.addElement(new Double(getDoubleValue("D01801")));
		  ad.addElement(new Double(getDoubleValue("D01901")));
		  ad.addElement(new Double(getDoubleValue("D02001")));
		  // D02601 comes before D02401 on purpose: the position in the Vector, not the field
		  // number, decides which AD variable a value feeds.
		  ad.addElement(new Double(getDoubleValue("D02601")));
		  ad.addElement(new Double(getDoubleValue("D02401")));
		  ad.addElement(new Double(getDoubleValue("D03901")));

		  }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
		  return ad;
	}

	/**
	 * Metodo che ritorna un array di stringhe
	 * contenenti le
	 * descrizioni dei gruppi omogenei individuati.
	 * @return String[]
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		 String[] arrDesc={
			"Punti vendita localizzati in centro commerciale",
			"Chioschi",
			"Edicole con assortimento turistico",
			"Edicole cartolerie",
			"Edicole localizzate all'interno di strutture ad alta intensita' di traffico",
			"Edicole stagionali",
			"Fumetterie",
			"Negozi con assortimento tradizionale"};


			return arrDesc;
	}

	/**
	 * Metodo che ritorna un vettore contenente
	 * le variabili reddituali relative alla ricavi
	 * e i costi nei modelli di regressione.
	 * Sul modello che ne descrive l'impianto,
	 * sono queste le variabili RDi.
	 * @return Vector
	 */
	public Vector  getRegressione() throws Exception
	{
	  Vector vet=new Vector();
	  try{
	  //valorizzo al modello corrispondente il dato calcolato
	  double d1=max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0 );
	  vet.addElement(new Double(d1));
	  setValueInAlvirexModel("Cv",d1);
	  addRegr(getModel("Cv"));

	  //regressione di costo
	  d1= getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201")+getDoubleValue("F01601");
	  vet.addElement(new Double(d1));
	  setValueInAlvirexModel("SpeseLavDip", d1);
	  addRegr(getModel("SpeseLavDip"));

	  // The combined value is recomputed from the fields rather than taken from the two earlier
	  // values, and equals Cv + SpeseLavDip. Example: Cv 300 and SpeseLavDip -50 give 250.
	  d1=max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0 )+
	  ( getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201")+getDoubleValue("F01601"));
	  vet.addElement(new Double(d1));
	  setValueInAlvirexModel("CvLavDip", d1);
	  addRegr(getModel("CvLavDip"));

	  }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
	  // If a field read fails partway, the Vector returned holds only the values computed before
	  // the failure.
	  return vet;
	}
}
