/*
 * Builds, from a Posizione, the ordered numeric vectors the Calcolo base class works with, plus a
 * fixed list of nine group descriptions. getAD mixes single field values with column totals taken
 * across every multiple quadro held by the Posizione. getRegressione derives values from A, F, D
 * and X fields and adds each to its vector. For several of them it writes the value into a named
 * model with setValueInAlvirexModel before registering that model with addRegr. Errors inside
 * getRegressione are logged and swallowed, so a failure returns only the elements built up to that
 * point.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM31U extends Calcolo
{
    /**
     * Both constructors pass their arguments unchanged to Calcolo, and the class declares no
     * fields.
     */
    public CalcoloSM31U(Posizione pos) 
    {
      super(pos);
    }
	
	public CalcoloSM31U(Posizione pos,Object[] tasto) 
	{
		super(pos,tasto);
	}
	
	/**
	 * Returns 31 elements in a fixed order, and the caller depends on each position, so any added
	 * or removed line shifts all later elements.
	 */
	public Vector getAD() throws Exception
	{
      Vector access= new Vector();
      double altro=0;
      altro=getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401");
      access.addElement(new Double(altro));
      access.addElement(new Double(getDoubleValue("A00901")));
      // The third element is A00701 when isCodFisc holds. Otherwise it is A01101 less one if
      // A01101 is positive, and 0 if not. The explicit else is needed because altro still holds
      // the first element's sum at this point.
      if(((CodFiscModel)getModel("CodiceFiscale")).isCodFisc())
          altro=getDoubleValue("A00701"); 
      else
          if(getDoubleValue("A01101")>0) 
              altro=getDoubleValue("A01101")-1; 
	      else
	          altro=0;
      access.addElement(new Double(altro));
      altro=0;
      // Each of these five loops sums one column of row 0 of every multiple quadro, using columns
      // 3, 4, 5, 11 and 15 in turn. altro is reset to 0 before each loop so totals do not carry
      // over. With no quadri the total is 0, and a null or non-numeric entry makes new Double
      // throw out of getAD.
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
      altro=0;
      for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
          altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(11))).doubleValue();
	  access.addElement(new Double(altro));
      altro=0;
      for(int i=0;i<posizione.getNumeroQuadriMultipli();i++)
          altro+=(new Double((String)posizione.getQuadroMultiplo(i,0).elementAt(15))).doubleValue();
	  access.addElement(new Double(altro));
	  access.addElement(new Double(getDoubleValue("D00401")));
	  access.addElement(new Double(getDoubleValue("D00601")));
	  access.addElement(new Double(getDoubleValue("D00701")));
	  access.addElement(new Double(getDoubleValue("D00901")));
	  access.addElement(new Double(getDoubleValue("D01001")));
	  access.addElement(new Double(getDoubleValue("D01101")));
	  access.addElement(new Double(getDoubleValue("D01201")));
	  access.addElement(new Double(getDoubleValue("D01301")));
	  access.addElement(new Double(getDoubleValue("D01401")));
	  access.addElement(new Double(getDoubleValue("D01501")));
	  access.addElement(new Double(getDoubleValue("D02201")));
	  access.addElement(new Double(getDoubleValue("D02301")));
	  access.addElement(new Double(getDoubleValue("D02501")));
	  access.addElement(new Double(getDoubleValue("D02601")));
	  access.addElement(new Double(getDoubleValue("D02701")));
	  access.addElement(new Double(getDoubleValue("D02801")));
	  access.addElement(new Double(getDoubleValue("D02901")));
	  access.addElement(new Double(getDoubleValue("D03101")));
	  access.addElement(new Double(getDoubleValue("D03201")));
	  access.addElement(new Double(getDoubleValue("D03501")));
	  access.addElement(new Double(getDoubleValue("D04201")));
	  access.addElement(new Double(getDoubleValue("D04301")));
	  access.addElement(new Double(getDoubleValue("D04901")));
      return access;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
	      String[] desc={"Grossisti specializzati nell'argento","Grossisti specializzati in perle e pietre preziose","Grossisti di orologeria","Esportatori","Piccoli grossisti, con fornitori senza marchio","Grossisti con dettaglio","Grossisti di oreficeria con vendita prevalente a grossisti","Grossisti di oreficeria orientati alla vendita a dettaglianti","Grandi grossisti dotati di rete di vendita"};
	      return desc;
	}

	/**
	 * Every exception is caught and logged, and the vector is returned as far as it got, so a
	 * caller may receive fewer than the usual ten elements.
	 */
	public Vector getRegressione() throws Exception
	{
	      Vector access= new Vector();
	      double altro=0;
          try{
    		  // With A01101 at zero the value is A00701 + A00901, and otherwise A01101 less one is
    		  // added too. SociFam receives the result cast to int, while the vector keeps the
    		  // double.
    		  if(getDoubleValue("A01101")==0)
    		  		altro=getDoubleValue("A00701")+getDoubleValue("A00901");
    		  	else
    		  		altro=getDoubleValue("A00701")+getDoubleValue("A00901")-1+getDoubleValue("A01101");
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("SociFam",(int)altro);
              addRegr(getModel("SociFam"));
    	      // Cv is clamped at zero and becomes the base for the next five elements.
    	      altro=max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0);
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("Cv",altro);
              addRegr(getModel("Cv"));
    	      double cv=altro;
    	      // Cv is split at 100000 and again at 170000 into a capped part and an excess part.
    	      // For cv = 120000 this gives 100000 and 20000, then 120000 and 0.
    	      altro=min(cv,100000.0);
    	      access.addElement(new Double(altro));
    	      altro=max(cv-100000.0,0);
    	      access.addElement(new Double(altro));
    	      altro=min(cv,170000.0);
    	      access.addElement(new Double(altro));
    	      altro=max(cv-170000,0);
    	      access.addElement(new Double(altro));
    	      // D01801 is applied as a percentage of Cv, so cv = 50000 with D01801 = 30 gives
    	      // 15000.
    	      altro=cv*getDoubleValue("D01801")/100;
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("CvMetallo",altro);
              addRegr(getModel("CvMetallo"));
    	      altro=getDoubleValue("F01501")+getDoubleValue("F01601");
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("SerProd",altro);
              addRegr(getModel("SerProd"));
    	      altro=getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("SpeseLavDip",altro);
              addRegr(getModel("SpeseLavDip"));
    	      altro=getDoubleValue("F02901");
    	      access.addElement(new Double(altro));
              setValueInAlvirexModel("Beni",altro);
              addRegr(getModel("Beni"));
          }catch(Exception e){MetodiUtili.logEccezioni(e);}
	      return access;
	}
	
}
