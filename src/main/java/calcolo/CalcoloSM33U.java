/*
 * Builds, from a Posizione, the ordered numeric vectors the Calcolo base class works with, plus a
 * fixed list of seven group descriptions. getAD combines summed field groups, column totals over
 * every multiple quadro, and one value kept only for a given activity code. getRegressione derives
 * values from F, X and A fields and stores several of them in named models through
 * setValueInAlvirexModel, each followed by addRegr. getAD rethrows its errors after logging them,
 * while getRegressione only logs them and can therefore return a partial vector.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM33U extends Calcolo
{
    /**
     * Both constructors pass their arguments unchanged to Calcolo, and no fields are added here.
     */
    public CalcoloSM33U(Posizione pos) 
    {
        super(pos);
    }
	
	public CalcoloSM33U(Posizione pos,Object[] tasto) 
	{
		super(pos,tasto);
	}
	
    /**
     * Errors here are logged and passed on to the caller.
     */
    public Vector getAD() throws Exception
    {
        // Builds 20 elements in a fixed order, so every position matters to the reader of the
        // vector.
        Vector access= new Vector();
        try{
          double altro=0;
          // The sum of A00101 to A00401 is divided by 312 before the code-dependent count is
          // added, so 624 / 312 = 2 plus A00701 = 1 gives 3. When isCodFisc is false and A01101 is
          // not positive, nothing is added. Here the model comes from posizione.getCampo, and it
          // must be a CodFiscModel or the cast throws.
          altro=(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312;
          if(((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
              altro+=getDoubleValue("A00701"); 
          else
              if(getDoubleValue("A01101")>0) 
                  altro+=getDoubleValue("A01101")-1; 
          access.addElement(new Double(altro));
          // altro is reset to 0 before each loop so that each column total starts fresh.
          altro=0;
          // These loops sum columns 2 to 5 of the first row of each multiple quadro, and a
          // non-numeric entry throws to the caller.
          for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
              altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(2))).doubleValue();
          access.addElement(new Double(altro));
          altro=0;
          for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
              altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(3))).doubleValue();
          access.addElement(new Double(altro));
          altro=0;
          for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
              altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(4))).doubleValue();
          access.addElement(new Double(altro));
          altro=0;
          for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
              altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(5))).doubleValue();
          access.addElement(new Double(altro));
          access.addElement(new Double(getDoubleValue("D05901")+getDoubleValue("D06001")+getDoubleValue("D06101")));
          access.addElement(new Double(getDoubleValue("D00201")));
          access.addElement(new Double(getDoubleValue("D00301")));
          access.addElement(new Double(getDoubleValue("D01201")+getDoubleValue("D01301")+getDoubleValue("D01401")));
          access.addElement(new Double(getDoubleValue("D01501")+getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01901")+getDoubleValue("D01801")));
          // D02001 is kept only when the trimmed activity code equals 51241, ignoring case, and
          // the value is positive. In every other case 0 fills the slot so that later positions do
          // not shift. getValue returning null would throw here.
          if(getValue("CodiceAttivita").trim().equalsIgnoreCase("51241") && getDoubleValue("D02001")>0)
              access.addElement(new Double(getDoubleValue("D02001")));
          else
              access.addElement(new Double(0));
          access.addElement(new Double(getDoubleValue("D02401")));
          access.addElement(new Double(getDoubleValue("D02501")));
          access.addElement(new Double(getDoubleValue("D03501")));
                  access.addElement(new Double(getDoubleValue("D03601")));
          access.addElement(new Double(getDoubleValue("D03701")+getDoubleValue("D03801")));
          access.addElement(new Double(getDoubleValue("D03901")));
          access.addElement(new Double(getDoubleValue("D04901")));
          access.addElement(new Double(getDoubleValue("D05001")));
          access.addElement(new Double(getDoubleValue("D05101")));
        }catch(Exception e){MetodiUtili.logEccezioni(e); throw e;}
        return access;
    }
	
    public String[] getDescrizioniGruppiOmogenei()
    {
          String[] desc={"Grossisti tradizionali di dimensioni medio-piccole specializzati nelle pelli gregge non da pellicceria","Grossisti di piccole dimensioni specializzati in pelli da pellicceria","Grossisti di grandi dimensioni con rete di vendita specializzati in pelli gregge e lavorate non da pellicceria","Grossisti di grandi dimensioni specializzati nella vendita di pelli gregge non da pellicceria con acquisto diretto presso allevatori e macellai","Grossisti con vendita ad imprese di trasformazione industriali e artigianali specializzati prevalentemente in pelli non da pellicceria","Grossisti di piccole dimensioni specializzati nella vendita di pellicce","Grossisti importatori di pelli gregge non da pellicceria"};
          return desc;
    }

    /**
     * Returns nine elements and declares no checked exception, because every error is logged and
     * the vector built so far is returned.
     */
    public Vector getRegressione()
    {
        Vector access= new Vector();
        try{
          double altro=0;
          altro=max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0);
          access.addElement(new Double(altro));
          setValueInAlvirexModel("Cv",altro);
          addRegr(getModel("Cv"));
          double cv=altro;
          // cv is already at least 0, so squaring needs no guard: cv = 20000 gives 4.0E8 / 1E8 =
          // 4.0.
          altro=Math.pow(cv,2)/100000000d;
          access.addElement(new Double(altro));
          // Cv is split at 103000 and at 207000 into capped and excess parts. For cv = 150000 this
          // gives 103000 and 47000, then 150000 and 0.
          altro=min(103000,cv);
          access.addElement(new Double(altro));
          altro=max(0,cv-103000);
          access.addElement(new Double(altro));
          altro=min(207000,cv);
          access.addElement(new Double(altro));
          altro=max(0,cv-207000);
          access.addElement(new Double(altro));
          altro=getDoubleValue("F01501")+getDoubleValue("F01601");
          access.addElement(new Double(altro));
          setValueInAlvirexModel("CostoProdServSpesAcquServ",altro);
          addRegr(getModel("CostoProdServSpesAcquServ"));
          // F01901 is adjusted by adding X00201 and subtracting X00101, so 30000 + 2000 - 5000
          // gives 27000.
          altro=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101");
          access.addElement(new Double(altro));
          setValueInAlvirexModel("SpeseLavDip",altro);
          addRegr(getModel("SpeseLavDip"));
    	  // With A01101 at zero the count is A00701 + A00901, and otherwise A01101 less one is
    	  // added, so 2 + 1 + 3 - 1 gives 5. CollDellSociAsso receives the value cast to int.
    	  if(getDoubleValue("A01101")==0)
    	  		altro=getDoubleValue("A00701")+getDoubleValue("A00901");
    	  else
    	  		altro=getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
          access.addElement(new Double(altro));
          setValueInAlvirexModel("CollDellSociAsso",(int)altro);
          addRegr(getModel("CollDellSociAsso"));
        }catch(Exception e){MetodiUtili.logEccezioni(e);}
        return access;
    }

}
