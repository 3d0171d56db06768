/*
 * Supplies the statistical-area inputs for the 04 model in three parts: the texts of the
 * homogeneous groups, a fixed-order vector of declared values and derived indicators (getAD), and
 * the regression vector (getRegressione). Values come from getDoubleValue and getSommaUnitaLocali.
 * getRegressione also copies most inputs into named entries with setValueInAlvirexModel and then
 * passes getModel of the same name to addRegr. In both vector builders, any exception is logged
 * and the elements added so far are returned, so a failure yields a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe CalcoloTD04B:
 *
 * Contiene il calcolo dei valori dell'area statistica per il modello 04
 */
public class CalcoloTD04B extends Calcolo{

	public CalcoloTD04B(Posizione posizione){
    super(posizione);
  }

	public CalcoloTD04B(Posizione posizione, Object[] par){
    super(posizione, par);
  }

	//descrizioni gruppi
  public String[] getDescrizioniGruppiOmogenei(){
    // The twelve descriptions are returned in a fixed order, and a new array is built on every
    // call.
    String[] gruppi={
        "Imprese di lavorazione artistica e trattamento delle superfici prevalentemente di marmo operanti in conto terzi",
        "Imprese in conto terzi specializzate nella lavorazione di lastre",
        "Produttori di articoli per arte funeraria",
        "Imprese di frantumazione di pietre e minerali vari",
        "Produttori di articoli per arredo",
				"Terzisti specializzati nella produzione e lavorazione di pavimenti/rivestimenti",
        "Produttori di articoli vari in marmo e granito realizzati al tornio",
        "Imprese operanti in conto proprio che producono/lavorano lastre",
        "Produttori di pavimenti/rivestimenti in porfido",
        "Imprese di grandi dimensioni che realizzano prevalentemente prodotti per l'edilizia",
        "Imprese plurispecializzate che eseguono prevalentemente lavorazioni artistiche",
        "Imprese di piccole dimensioni che realizzano prevalentemente prodotti per edilizia"
    };
    return gruppi;
   }

  public Vector getAD(){
  	// Every element goes in by position, so inserting, removing or reordering a line shifts the
  	// index of everything after it.
  	Vector vAD=new Vector();
  	try{
    // The first element combines A00101–A00801 divided by 312, A00901, A01001, A01102–A01602
    // divided by 100, and A01701, plus 1 when isCodFisc() holds. For example, A00101=624 and
    // A01102=50 with everything else zero give 2.5, or 3.5 when isCodFisc() holds. The else covers
    // only that one addElement; all the lines that follow always run.
    if(isCodFisc())
      vAD.addElement(new Double(1+(
      (getDoubleValue("A00101")
      +getDoubleValue("A00201")
      +getDoubleValue("A00301")
      +getDoubleValue("A00401")
      +getDoubleValue("A00501")
      +getDoubleValue("A00601")
      +getDoubleValue("A00701")
      +getDoubleValue("A00801"))/312)
      +getDoubleValue("A00901")
      +getDoubleValue("A01001")
      +((getDoubleValue("A01102")
      +getDoubleValue("A01202")
      +getDoubleValue("A01302")
      +getDoubleValue("A01402")
      +getDoubleValue("A01502")
      +getDoubleValue("A01602"))/100)
      +getDoubleValue("A01701")
      ));
    else
      vAD.addElement(new Double(
      (
      (getDoubleValue("A00101")
      +getDoubleValue("A00201")
      +getDoubleValue("A00301")
      +getDoubleValue("A00401")
      +getDoubleValue("A00501")
      +getDoubleValue("A00601")
      +getDoubleValue("A00701")
      +getDoubleValue("A00801"))/312)
      +getDoubleValue("A00901")
      +getDoubleValue("A01001")
      +((getDoubleValue("A01102")
      +getDoubleValue("A01202")
      +getDoubleValue("A01302")
      +getDoubleValue("A01402")
      +getDoubleValue("A01502")
      +getDoubleValue("A01602"))/100)
      +getDoubleValue("A01701")
      ));
        //B
      vAD.addElement(new Double(getSommaUnitaLocali("B00301")));
      // The B values come from getSommaUnitaLocali, not from getDoubleValue.
      vAD.addElement(new Double(getSommaUnitaLocali("B00401")));

      //C
			vAD.addElement(new Double(getDoubleValue("C00101")));
      vAD.addElement(new Double(getDoubleValue("C00201")));
      vAD.addElement(new Double(getDoubleValue("C00501")));
      vAD.addElement(new Double(getDoubleValue("C00601")));
      vAD.addElement(new Double(getDoubleValue("C01301")));
      vAD.addElement(new Double(getDoubleValue("C01501")));
      vAD.addElement(new Double(getDoubleValue("C01601")));
      vAD.addElement(new Double(getDoubleValue("C01801")));
      vAD.addElement(new Double(getDoubleValue("C01901")));
      vAD.addElement(new Double(getDoubleValue("C02401")));
      vAD.addElement(new Double(getDoubleValue("C02601")));
      // C00401 is split into two 0/1 flags: a value of 1 gives [1,0], 2 gives [0,1], and any other
      // value gives [0,0].
      if(getDoubleValue("C00401")==1)
      vAD.addElement(new Double(1));
      else
      vAD.addElement(new Double(0));
      if(getDoubleValue("C00401")==2)
      vAD.addElement(new Double(1));
      else
      vAD.addElement(new Double(0));
      //D
      vAD.addElement(new Double(getDoubleValue("D02001")));
      vAD.addElement(new Double(getDoubleValue("D02201")));
      vAD.addElement(new Double(getDoubleValue("D02301")));
      vAD.addElement(new Double(getDoubleValue("D02401")));
      vAD.addElement(new Double(getDoubleValue("D02501")));
      vAD.addElement(new Double(getDoubleValue("D02701")));
      vAD.addElement(new Double(getDoubleValue("D02801")));
      vAD.addElement(new Double(getDoubleValue("D02901")));
      vAD.addElement(new Double(getDoubleValue("D03101")));
      vAD.addElement(new Double(getDoubleValue("D03201")));
      vAD.addElement(new Double(getDoubleValue("D03301")));
      vAD.addElement(new Double(getDoubleValue("D03401")));
      vAD.addElement(new Double(getDoubleValue("D03501")));
      vAD.addElement(new Double(getDoubleValue("D03601")));
      vAD.addElement(new Double(getDoubleValue("D03701")));
      vAD.addElement(new Double(getDoubleValue("D03801")));
      vAD.addElement(new Double(getDoubleValue("D03901")));
      vAD.addElement(new Double(getDoubleValue("D04001")));
      vAD.addElement(new Double(getDoubleValue("D04101")));
      vAD.addElement(new Double(getDoubleValue("D04201")));
      vAD.addElement(new Double(getDoubleValue("D04301")));
      vAD.addElement(new Double(getDoubleValue("D04401")));
      vAD.addElement(new Double(getDoubleValue("D04501")));
      vAD.addElement(new Double(getDoubleValue("D04601")));
      vAD.addElement(new Double(getDoubleValue("D04701")));
      // From here the D codes drop back to lower numbers; the order follows the expected
      // positions, not the code numbers.
      vAD.addElement(new Double(getDoubleValue("D00301")));
      vAD.addElement(new Double(getDoubleValue("D00501")));
      vAD.addElement(new Double(getDoubleValue("D00601")));
      vAD.addElement(new Double(getDoubleValue("D00701")));
      vAD.addElement(new Double(getDoubleValue("D00801")));
      vAD.addElement(new Double(getDoubleValue("D01301")));
      vAD.addElement(new Double(getDoubleValue("D01501")));
      vAD.addElement(new Double(getDoubleValue("D01601")));
      vAD.addElement(new Double(getDoubleValue("D04801")));
      vAD.addElement(new Double(getDoubleValue("D05001")));
      vAD.addElement(new Double(getDoubleValue("D05501")));
      vAD.addElement(new Double(getDoubleValue("D05901")));
      vAD.addElement(new Double(getDoubleValue("D06001")));
      vAD.addElement(new Double(getDoubleValue("D06401")));
      vAD.addElement(new Double(getDoubleValue("D06501")));
      vAD.addElement(new Double(getDoubleValue("D06601")));
      vAD.addElement(new Double(getDoubleValue("D06701")));
      vAD.addElement(new Double(getDoubleValue("D06801")));
      vAD.addElement(new Double(getDoubleValue("D06901")));
      vAD.addElement(new Double(getDoubleValue("D07101")));
      vAD.addElement(new Double(getDoubleValue("D07501")));
      vAD.addElement(new Double(getDoubleValue("D08001")));
      vAD.addElement(new Double(getDoubleValue("D08101")));
      vAD.addElement(new Double(getDoubleValue("D08201")));
      vAD.addElement(new Double(getDoubleValue("D08301")));
      vAD.addElement(new Double(getDoubleValue("D08401")));

      //classi esclusive

      if (
          getDoubleValue("D05801") +
          getDoubleValue("D05901") +
          getDoubleValue("D06001") +
          getDoubleValue("D06101") +
          getDoubleValue("D06201")>=80)
      vAD.addElement(new Double(1));
      else
      vAD.addElement(new Double(0));

      // Each of the three flags is 1 when its listed D fields add up to 80 or more. For example,
      // D05901=50 and D06001=30 make 80, so the first flag is 1. Each flag is tested on its own.
      if (
          getDoubleValue("D06301") +
          getDoubleValue("D06401") +
          getDoubleValue("D06501") +
          getDoubleValue("D06601")+
          getDoubleValue("D06701") +
          getDoubleValue("D06801") +
          getDoubleValue("D06901")>=80)
      vAD.addElement(new Double(1));
      else
      vAD.addElement(new Double(0));

      if (
          getDoubleValue("D08001")>=80)
      vAD.addElement(new Double(1));
      else
      vAD.addElement(new Double(0));

      //E

			vAD.addElement(new Double(getDoubleValue("E00201")));
			// E01201 sits right after E00201, out of numeric order, and that position must be
			// kept.
			vAD.addElement(new Double(getDoubleValue("E01201")));
      vAD.addElement(new Double(getDoubleValue("E00301")));
      vAD.addElement(new Double(getDoubleValue("E00501")));
      vAD.addElement(new Double(getDoubleValue("E00701")));
      vAD.addElement(new Double(getDoubleValue("E00801")));
      vAD.addElement(new Double(getDoubleValue("E00901")));
      vAD.addElement(new Double(getDoubleValue("E01001")));
      vAD.addElement(new Double(getDoubleValue("E01101")));
      vAD.addElement(new Double(getDoubleValue("E01301")));
      vAD.addElement(new Double(getDoubleValue("E01401")));
      vAD.addElement(new Double(getDoubleValue("E01501")));
      vAD.addElement(new Double(getDoubleValue("E02001")));
      vAD.addElement(new Double(getDoubleValue("E02101")));
      vAD.addElement(new Double(getDoubleValue("E02201")));
      vAD.addElement(new Double(getDoubleValue("E02301")));
      vAD.addElement(new Double(getDoubleValue("E02401")));

    }catch(Exception db){MetodiUtili.logEccezioni(db);}
    // If an exception was logged above, this vector holds only the elements added before the
    // failure.
    return vAD;
  }

  public Vector getRegressione(){
  	// Final layout: 0 CvProdCond, 1 D01301 ratio, 2 and 3 shares of element 0, 4–6
  	// ColNew/SociNew/SociFam, 7 F02901, 8 its log10, 9 square root, 10 element 9 times C00201
  	// percent, 11 and 12 powers 0.4 and 0.6, 13 trasf, 14 F01601, 15 the B00501 sum.
  	Vector vr=new Vector();
  try{
      // trasf is computed once, stored as SpeseLavDip, and reused as element 13. Throughout, each
      // value is set with setValueInAlvirexModel before getModel fetches it for addRegr.
      double trasf=calcolaAbbattimentoF12();
    	setValueInAlvirexModel("SpeseLavDip",trasf);
    	addRegr(getModel("SpeseLavDip"));
      double cvCond=getCvCond();
      vr.addElement(new Double(getCvProdCond()));
    	setValueInAlvirexModel("CvProd",getCvProdCond());
    	addRegr(getModel("CvProd"));

      // Below 100 the result is cvCond/(100−D01301)×D01301. For example, cvCond=60 and D01301=25
      // give 60/75×25=20. At 100 or more the formula would divide by zero or by a negative, so
      // cvCond×100 is used instead. cvCond comes from getCvCond, not from the getCvProdCond value
      // in element 0.
      if (getDoubleValue("D01301")<100)
        vr.addElement(new Double(cvCond/(100-getDoubleValue("D01301"))*getDoubleValue("D01301")));
      else
        vr.addElement(new Double(cvCond*100));
    	setValueInAlvirexModel("Var1",getDoubleValue("D01301"));
    	addRegr(getModel("Var1"));

      // Reads element 0, so this step must follow it. For example, 1000 with D05601=30 gives 300.
      vr.addElement(new Double(((Double) vr.elementAt(0)).doubleValue()*getDoubleValue("D05601")/100));
    	setValueInAlvirexModel("Var2",getDoubleValue("D05601"));
    	addRegr(getModel("Var2"));




      // Scales element 0 by the summed percentages D07001–D08401. For example, 1000 with a sum of
      // 40 gives 400.
      vr.addElement(new Double(((Double) vr.elementAt(0)).doubleValue()*(
          getDoubleValue("D07001")+
          getDoubleValue("D07101")+
          getDoubleValue("D07201")+
          getDoubleValue("D07301")+
          getDoubleValue("D07401")+
          getDoubleValue("D07501")+
          getDoubleValue("D07601")+
          getDoubleValue("D07701")+
          getDoubleValue("D07801")+
          getDoubleValue("D07901")+
          getDoubleValue("D08001")+
          getDoubleValue("D08101")+
          getDoubleValue("D08201")+
          getDoubleValue("D08301")+
          getDoubleValue("D08401")
          )/100));

      // The fifteen fields in the sum above are recorded one by one as Var3 to Var17, in the same
      // order.
      setValueInAlvirexModel("Var3",getDoubleValue("D07001"));
    	addRegr(getModel("Var3"));
      setValueInAlvirexModel("Var4",getDoubleValue("D07101"));
    	addRegr(getModel("Var4"));
      setValueInAlvirexModel("Var5",getDoubleValue("D07201"));
    	addRegr(getModel("Var5"));
      setValueInAlvirexModel("Var6",getDoubleValue("D07301"));
    	addRegr(getModel("Var6"));
      setValueInAlvirexModel("Var7",getDoubleValue("D07401"));
    	addRegr(getModel("Var7"));
      setValueInAlvirexModel("Var8",getDoubleValue("D07501"));
    	addRegr(getModel("Var8"));
      setValueInAlvirexModel("Var9",getDoubleValue("D07601"));
    	addRegr(getModel("Var9"));
      setValueInAlvirexModel("Var10",getDoubleValue("D07701"));
    	addRegr(getModel("Var10"));
      setValueInAlvirexModel("Var11",getDoubleValue("D07801"));
    	addRegr(getModel("Var11"));
      setValueInAlvirexModel("Var12",getDoubleValue("D07901"));
    	addRegr(getModel("Var12"));
      setValueInAlvirexModel("Var13",getDoubleValue("D08001"));
    	addRegr(getModel("Var13"));
      setValueInAlvirexModel("Var14",getDoubleValue("D08101"));
    	addRegr(getModel("Var14"));
      setValueInAlvirexModel("Var15",getDoubleValue("D08201"));
    	addRegr(getModel("Var15"));
      setValueInAlvirexModel("Var16",getDoubleValue("D08301"));
    	addRegr(getModel("Var16"));
      setValueInAlvirexModel("Var17",getDoubleValue("D08401"));
    	addRegr(getModel("Var17"));

      					   	 vr.addElement(new Double(getColNew(1)));
      setValueInAlvirexModel("ColNew",getColNew(1));
    	addRegr(getModel("ColNew"));
      vr.addElement(new Double(getSociNew(1)));
    	setValueInAlvirexModel("SociNewPerc",getSociNew(1));
    	addRegr(getModel("SociNewPerc"));
      vr.addElement(new Double(getSociFam(1)));
    	setValueInAlvirexModel("SociFamPerc",getSociFam(1));
    	addRegr(getModel("SociFamPerc"));

      vr.addElement(new Double(getDoubleValue("F02901")));
    	setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
    	addRegr(getModel("Beni"));

      // The logarithm is taken only above 1; at or below 1 the entry is 0, so values of zero or
      // less never reach log10.
      if (getDoubleValue("F02901")>1)
        vr.addElement(new Double(log10(getDoubleValue("F02901"))));
      else
        vr.addElement(new Double(0));

      // The power is used only for positive F02901, because a fractional power of a negative
      // number gives NaN. For example, 16 gives 4 here, about 3.03 for power 0.4 and about 5.28
      // for power 0.6.
      if (getDoubleValue("F02901")>0)
        vr.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));
      else
        vr.addElement(new Double(0));

      // Reads element 9, the square root, so it must follow that step. For example, 4 with
      // C00201=50 gives 2.
      vr.addElement(new Double(((Double) vr.elementAt(9)).doubleValue()*(getDoubleValue("C00201"))/100));
    	setValueInAlvirexModel("Var18",getDoubleValue("C00201"));
    	addRegr(getModel("Var18"));


      if (getDoubleValue("F02901")>0)
        vr.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.4)));
      else
        vr.addElement(new Double(0));

      if (getDoubleValue("F02901")>0)
        vr.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.6)));
      else
        vr.addElement(new Double(0));

      // Reuses trasf from the first step instead of calling calcolaAbbattimentoF12 again.
      vr.addElement(new Double(trasf));
      vr.addElement(new Double(getDoubleValue("F01601")));
    	setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
    	addRegr(getModel("SpeseAcqSer"));

      // The B00501 sum is the last element and is not written to any named model entry.
      vr.addElement(new Double(getSommaUnitaLocali("B00501")));

    }catch(Exception db){MetodiUtili.logEccezioni(db);}
    // If an exception was logged, the vector holds fewer than its 16 positions.
    return vr;
  }

}
