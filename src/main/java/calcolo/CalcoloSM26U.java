/*
 * Turns the values of a Posizione into the two ordered numeric vectors that the Calcolo base class
 * works with, plus a fixed list of seven group descriptions. getAD reads field values through
 * getDoubleValue, sums some groups of them, and returns them in a fixed order, so each element's
 * position is its meaning to the reader of the vector. getRegressione derives further values from
 * F, X and A fields. It adds each one to its vector, and for several it writes the value into a
 * named model with setValueInAlvirexModel and then registers that same model with addRegr.
 */
package calcolo;

import beansModel.CodFiscModel;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM26U extends Calcolo
{

	/**
	 * Both constructors pass their arguments unchanged to the Calcolo constructors, and the class
	 * declares no state of its own.
	 */
	public CalcoloSM26U(Posizione pos) 
	{
		super(pos);
	}
	
	public CalcoloSM26U(Posizione pos,Object[] tasto) 
	{
		super(pos,tasto);
	}
	
	/**
	 * Returns 35 Double elements, and the order of the addElement calls is the layout the caller
	 * reads, so inserting, removing or moving a line shifts every later element.
	 */
	public Vector getAD() throws Exception
	{
	      Vector access = new Vector();
	      access.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))); 
          // The second element is A00701 when the CodiceFiscale model reports isCodFisc. Otherwise
          // it is A01101 less one when A01101 is positive, for example 3 gives 2, and it stays 0
          // when A01101 is zero or negative. The cast throws ClassCastException if that model is
          // not a CodFiscModel.
          double altro=0;
          if(((CodFiscModel)getModel("CodiceFiscale")).isCodFisc())
              altro=getDoubleValue("A00701"); 
          else
              if(getDoubleValue("A01101")>0) 
                  altro=getDoubleValue("A01101")-1; 
	      access.addElement(new Double(altro));
	      access.addElement(new Double(getDoubleValue("B00501")));
	      access.addElement(new Double(getDoubleValue("B00601")+getDoubleValue("B00701")+getDoubleValue("B00801")));
	      access.addElement(new Double(getDoubleValue("B00901")));
	      access.addElement(new Double(getDoubleValue("B01001")+getDoubleValue("B01101")+getDoubleValue("B01201")));
	      access.addElement(new Double(getDoubleValue("B01301")));
	      access.addElement(new Double(getDoubleValue("B01401")));
	      access.addElement(new Double(getDoubleValue("D04802")));
	      access.addElement(new Double(getDoubleValue("D05201")));
	      access.addElement(new Double(getDoubleValue("D00101")));
	      access.addElement(new Double(getDoubleValue("D00201")));
	      access.addElement(new Double(getDoubleValue("D01001")));
	      access.addElement(new Double(getDoubleValue("D01101")));
	      access.addElement(new Double(getDoubleValue("D01201")));
	      access.addElement(new Double(getDoubleValue("D01401")));
	      access.addElement(new Double(getDoubleValue("D01701")));
	      access.addElement(new Double(getDoubleValue("D02001")));
	      access.addElement(new Double(getDoubleValue("D02101")));
	      access.addElement(new Double(getDoubleValue("D02201")));
	      access.addElement(new Double(getDoubleValue("D02301")));
	      access.addElement(new Double(getDoubleValue("D02501")));
	      access.addElement(new Double(getDoubleValue("D02701")));
	      access.addElement(new Double(getDoubleValue("D02901")));
	      access.addElement(new Double(getDoubleValue("D03201")));
	      access.addElement(new Double(getDoubleValue("D03301")));
	      access.addElement(new Double(getDoubleValue("D03701")));
	      access.addElement(new Double(getDoubleValue("D03801")));
	      access.addElement(new Double(getDoubleValue("D04001")));
	      access.addElement(new Double(getDoubleValue("D04101")));
	      access.addElement(new Double(getDoubleValue("D04201")));
	      access.addElement(new Double(getDoubleValue("E00101")));
	      access.addElement(new Double(getDoubleValue("E00402")));
	      access.addElement(new Double(getDoubleValue("E01002")));
	      access.addElement(new Double(getDoubleValue("E01602")));
	      return access;
	}
	
	/**
	 * A new array is built on each call, so a caller may modify it without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
	      String[] desc={"Grossisti di grandi dimensioni, con gamma di servizi limitata","Grossisti che trattano prevalentemente rottami di carta e cartone","Grossisti di grandi dimensioni, con un'ampia gamma di servizi offerta","Grossisti di piccole dimensioni","Grossisti di medio piccole dimensioni, despecializzati","Grossisti di medio piccole dimensioni che trattano prevalentemente rottami in alluminio","Grossisti che trattano prevalentemente cascami tessili"};
	      return desc;
	}
	
	/**
	 * Returns seven elements in this order: Cv, its base-10 log, a scaled pow2 of Cv, then
	 * SerProd, Beni, SpeseLavDip and SociFam.
	 */
	public Vector getRegressione() throws Exception
	{
	      Vector access= new Vector();
	      double altro=0;
	      // Cv is clamped at zero, so F01201 = 500, F01401 = 100 and F01301 = 700 give max(-100,
	      // 0) = 0.
	      altro=max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0);
	      access.addElement(new Double(altro));
	      setValueInAlvirexModel("Cv",altro);
          addRegr(getModel("Cv"));
	      double cv=altro;
	      // max(1, cv) keeps the log argument at least 1, so a zero Cv yields log10(1) = 0 instead
	      // of negative infinity.
	      altro=log10(max(1,cv));
	      access.addElement(new Double(altro));
	      // The cv > 0 guard yields 0 for a zero Cv, and otherwise pow2(cv) is divided by 1E08.
	      altro=cv>0?pow2(cv)/1E08:0;
	      access.addElement(new Double(altro));
	      altro=getDoubleValue("F01501")+getDoubleValue("F01601");
	      access.addElement(new Double(altro));
          setValueInAlvirexModel("SerProd",altro);
          addRegr(getModel("SerProd"));
	      altro=getDoubleValue("F02901");
	      access.addElement(new Double(altro));
          setValueInAlvirexModel("Beni",altro);
          addRegr(getModel("Beni"));
	      // X00101 is subtracted from F01901 and X00201 is added back, so 30000 - 5000 + 2000
	      // gives 27000.
	      altro=getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
	      access.addElement(new Double(altro));
          setValueInAlvirexModel("SpeseLavDip",altro);
          addRegr(getModel("SpeseLavDip"));
	      // With A01101 at zero the count is A00701 + A00901. Otherwise A01101 is added less one,
	      // so 2 + 1 + 3 - 1 gives 5. The vector keeps the double, but SociFam receives it cast to
	      // int, which drops any fraction.
	      if(getDoubleValue("A01101")==0)
	      		altro=getDoubleValue("A00701")+getDoubleValue("A00901");
	      else
	      		altro=getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
	      access.addElement(new Double(altro));
          setValueInAlvirexModel("SociFam",(int)altro);
          addRegr(getModel("SociFam"));
	      return access;
	}
}
