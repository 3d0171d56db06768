/*
 * Builds the numeric input vectors for one calculation from values that getDoubleValue reads by
 * field code, plus a fixed list of seven group descriptions. getAD assembles a long vector of raw
 * values, derived sums and 0/1 flags. getRegressione assembles a fifteen-element vector and also
 * stores some of the same values into named model entries through setValueInAlvirexModel followed
 * by addRegr(getModel(name)). Consumers read both vectors by position, so element order is part of
 * the contract. Both methods catch any exception, log it and return the vector as filled so far,
 * so a failure midway yields a shorter vector rather than an error.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD10B extends Calcolo {

	public CalcoloTD10B(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTD10B(Posizione posizione, Object[] parametri)
	{
		super(posizione, parametri);
	}
/**
 * Returns a new array on each call; the trailing comma after the last string adds no element, so
 * the length stays seven.
 */
public String[] getDescrizioniGruppiOmogenei()
{
  String[] descrizioni =
  {
      "Imprese con produzione focalizzata nel comparto della biancheria da letto imbottita e prodotti per l'arredamento",
      "Laboratori operanti in conto proprio specializzati nella produzione di tessile per arredamento di pregio",
      "Imprese di piu' grandi dimensioni operanti in conto terzi specializzate nella produzione di biancheria",
      "Imprese monocommittenti specializzate nella cucitura di biancheria",
      "Imprese di piu' grandi dimensioni operanti in conto proprio specializzate nel comparto della biancheria",
      "Laboratori in conto proprio specializzati nella produzione di tendaggi",
      "Imprese operanti in conto proprio specializzate nel comparto della biancheria",
  };
  return descrizioni;
}

	public Vector getAD()
	{
		Vector risultato = new Vector();
    try
    {
      // The two branches compute the same sum and differ only in the leading 1 added when
      // isCodFisc() is true; for example, A00101 = 624 with every other field zero gives 2, or 3
      // on the isCodFisc path.
      if( !isCodFisc() )
      {
        // Fields A001 to A008 are each divided by 312, A009 and A010 are added unchanged, A011 to
        // A016 are summed and the total divided by 100, and A017 is added unchanged.
        risultato.addElement( new Double( getDoubleValue("A00101") / 312 + getDoubleValue("A00201") / 312 +
		                                getDoubleValue("A00301") / 312 + getDoubleValue("A00401") / 312 +
		                                getDoubleValue("A00501") / 312 + getDoubleValue("A00601") / 312 +
		                                getDoubleValue("A00701") / 312 + getDoubleValue("A00801") / 312 +
		                                getDoubleValue("A00901") + getDoubleValue("A01001") +
		                               (getDoubleValue("A01102") + getDoubleValue("A01202") +
		                                getDoubleValue("A01302") + getDoubleValue("A01402") +
		                                getDoubleValue("A01502") + getDoubleValue("A01602"))/ 100 +
		                                getDoubleValue("A01701") ) );
      }
      else
      {
        risultato.addElement( new Double( 1 + getDoubleValue("A00101") / 312 + getDoubleValue("A00201") / 312 +
		                                getDoubleValue("A00301") / 312 + getDoubleValue("A00401") / 312 +
		                                getDoubleValue("A00501") / 312 + getDoubleValue("A00601") / 312 +
		                                getDoubleValue("A00701") / 312 + getDoubleValue("A00801") / 312 +
		                                getDoubleValue("A00901") + getDoubleValue("A01001") +
		                               (getDoubleValue("A01102") + getDoubleValue("A01202") +
		                                getDoubleValue("A01302") + getDoubleValue("A01402") +
		                                getDoubleValue("A01502") + getDoubleValue("A01602"))/ 100 +
		                                getDoubleValue("A01701") ) );
      }
		// C00501 produces two flags, one for value 1 and one for value 3; any other value,
		// including 0 or 2, yields 0 and 0.
		if( getDoubleValue("C00501") == 1 ) risultato.addElement( new Double(1) ); else risultato.addElement( new Double(0) );
		if( getDoubleValue("C00501") == 3 ) risultato.addElement( new Double(1) ); else risultato.addElement( new Double(0) );
		// From here on, values are copied in a fixed order; inserting or removing one shifts every
		// later position that readers of this vector rely on.
		risultato.addElement( new Double( getDoubleValue("C00101") ) );
		risultato.addElement( new Double( getDoubleValue("C00201") ) );
		risultato.addElement( new Double( getDoubleValue("C00601") ) );
		risultato.addElement( new Double( getDoubleValue("C00701") ) );
		risultato.addElement( new Double( getDoubleValue("C01401") ) );
		risultato.addElement( new Double( getDoubleValue("C01601") ) );
		risultato.addElement( new Double( getDoubleValue("C01701") ) );
		risultato.addElement( new Double( getDoubleValue("C02001") ) );
		risultato.addElement( new Double( getDoubleValue("C02101") ) );
		risultato.addElement( new Double( getDoubleValue("D00101") ) );
		risultato.addElement( new Double( getDoubleValue("D00301") ) );
		risultato.addElement( new Double( getDoubleValue("D00401") ) );
		risultato.addElement( new Double( getDoubleValue("D00601") ) );
		risultato.addElement( new Double( getDoubleValue("D00701") ) );
		risultato.addElement( new Double( getDoubleValue("D00801") ) );
		risultato.addElement( new Double( getDoubleValue("D01001") ) );
		risultato.addElement( new Double( getDoubleValue("D01101") ) );
		risultato.addElement( new Double( getDoubleValue("D01102") ) );
		risultato.addElement( new Double( getDoubleValue("D01201") ) );
		risultato.addElement( new Double( getDoubleValue("D01301") ) );
		risultato.addElement( new Double( getDoubleValue("D01302") ) );
		risultato.addElement( new Double( getDoubleValue("D01401") ) );
		risultato.addElement( new Double( getDoubleValue("D01502") ) );
		risultato.addElement( new Double( getDoubleValue("D01503") ) );
		risultato.addElement( new Double( getDoubleValue("D01601") ) );
		risultato.addElement( new Double( getDoubleValue("D01602") ) );
		risultato.addElement( new Double( getDoubleValue("D01603") ) );
		risultato.addElement( new Double( getDoubleValue("D01701") ) );
		risultato.addElement( new Double( getDoubleValue("D01702") ) );
		risultato.addElement( new Double( getDoubleValue("D01703") ) );
		risultato.addElement( new Double( getDoubleValue("D01901") ) );
		risultato.addElement( new Double( getDoubleValue("D02001") ) );
		risultato.addElement( new Double( getDoubleValue("D02002") ) );
		risultato.addElement( new Double( getDoubleValue("D02003") ) );
		risultato.addElement( new Double( getDoubleValue("D02102") ) );
		risultato.addElement( new Double( getDoubleValue("D02202") ) );
		risultato.addElement( new Double( getDoubleValue("D02301") ) );
		risultato.addElement( new Double( getDoubleValue("D02302") ) );
		risultato.addElement( new Double( getDoubleValue("D02401") ) );
		risultato.addElement( new Double( getDoubleValue("D02402") ) );
		risultato.addElement( new Double( getDoubleValue("D02501") ) );
		risultato.addElement( new Double( getDoubleValue("D02502") ) );
		risultato.addElement( new Double( getDoubleValue("D02601") ) );
		risultato.addElement( new Double( getDoubleValue("D02602") ) );
		risultato.addElement( new Double( getDoubleValue("D02701") ) );
		risultato.addElement( new Double( getDoubleValue("D02901") ) );
		risultato.addElement( new Double( getDoubleValue("D03201") ) );
		risultato.addElement( new Double( getDoubleValue("D03301") ) );
		risultato.addElement( new Double( getDoubleValue("D03401") ) );
		risultato.addElement( new Double( getDoubleValue("D03501") ) );
		risultato.addElement( new Double( getDoubleValue("D03601") ) );
		risultato.addElement( new Double( getDoubleValue("D03701") ) );
		risultato.addElement( new Double( getDoubleValue("D03801") ) );
		risultato.addElement( new Double( getDoubleValue("D03901") ) );
      // The flag is 1 when D03201 exceeds 17 or when D03401 plus D03601 is positive; D03201 = 18
      // gives 1, while 17 with both others zero gives 0.
      if( getDoubleValue("D03201") > 17 || getDoubleValue("D03401") + getDoubleValue("D03601") > 0 ) risultato.addElement( new Double(1) ); else risultato.addElement( new Double(0) );
		risultato.addElement( new Double( getDoubleValue("E00301") ) );
		risultato.addElement( new Double( getDoubleValue("E01101") ) );
		risultato.addElement( new Double( getDoubleValue("E01901") ) );
		risultato.addElement( new Double( getDoubleValue("E02001") ) );
		// A single element holding the sum of the seven fields E004 to E010.
		risultato.addElement( new Double( getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601") + getDoubleValue("E00701") + getDoubleValue("E00801") + getDoubleValue("E00901") + getDoubleValue("E01001") ) );
      // The flag is 1 only for C01101 equal to 3 or 4.
      if( getDoubleValue("C01101") == 3 || getDoubleValue("C01101") == 4 ) risultato.addElement( new Double(1) ); else risultato.addElement( new Double(0) );
    }
    catch( Exception e )
    {
      // After logging, execution falls through to the return, so callers receive only the elements
      // added before the failure.
      MetodiUtili.logEccezioni( e );
    }
		return risultato;
	}

	public Vector getRegressione()
	{
		Vector risultato = new Vector();
    try
    {
      // The array returned for the four B fields is passed to impostaTerrPonderata and is later
      // read at indexes 1 and 4, so it must hold at least five entries.
      double[] clustersTerritoriali = getClustersTerritoriali( "gentr.txt", new String[]{ "B00401", "B00501", "B00601", "B00701" }, false, false );
      impostaTerrPonderata( clustersTerritoriali );
      // coeffLavDip stays 1 unless D04101 is below X00401 and F00101 is below X00301; for example,
      // D04101 = 6 and X00401 = 12 give 0.5. It scales every F02901-based element below.
      double coeffLavDip = 1;
      if( getDoubleValue("D04101") < getDoubleValue("X00401") && getDoubleValue("F00101") < getDoubleValue("X00301") )
      {
        coeffLavDip = ( getDoubleValue("D04101") / getDoubleValue("X00401") );
      }
      double unitaLocali = getUnitaLocaliCompilate( new String[]{ "B00401", "B00501", "B00601", "B00701" } );
      // The value from calcolaAbbattimentoF12 goes into the model as SpeseLavDip and, unchanged,
      // into element 4. Element 0 comes from a separate getCvProdCond call.
      double cvProdCond = calcolaAbbattimentoF12();
      setValueInAlvirexModel("SpeseLavDip", cvProdCond );
      addRegr( getModel("SpeseLavDip") );
      // Beni goes only to the model; the vector carries the transformed F02901 terms instead.
      setValueInAlvirexModel("Beni", getDoubleValue("F02901") * coeffLavDip );
      addRegr( getModel("Beni") );
      risultato.addElement( new Double( getCvProdCond() ) );
      setValueInAlvirexModel("CvProd", getCvProdCond() );
      addRegr( getModel("CvProd") );
      // Elements 1, 2 and 3 are element 0 capped at 15000, 80000 and 12000; a value of 20000 gives
      // 15000, 20000 and 12000. CalcoloTD10BAS rescales these positions against the same caps.
      risultato.addElement( new Double( Math.min( ( (Double) risultato.elementAt(0) ).doubleValue(), 15000 ) ) );
      risultato.addElement( new Double( Math.min( ( (Double) risultato.elementAt(0) ).doubleValue(), 80000 ) ) );
      risultato.addElement( new Double( Math.min( ( (Double) risultato.elementAt(0) ).doubleValue(), 12000 ) ) );
      risultato.addElement( new Double( cvProdCond ) );
      risultato.addElement( new Double( getDoubleValue("F01601") ) );
      setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601") );
      addRegr( getModel("SpeseAcqSer") );
      risultato.addElement( new Double( getDoubleValue("C01001") ) );
      setValueInAlvirexModel("Var1", getDoubleValue("C01001") );
      addRegr( getModel("Var1") );
      // The logarithm is taken only above 1, so the element is positive or 0; F02901 = 1000 with
      // coeffLavDip 1 gives 3.
      if( getDoubleValue("F02901") > 1 )
        risultato.addElement( new Double( log10(getDoubleValue("F02901")) * coeffLavDip ) );
      else
        risultato.addElement( new Double(0) );
      // radicequadra keeps the unscaled square root because the cluster term below reuses it
      // before applying coeffLavDip itself; F02901 = 10000 gives 100.
      double radicequadra = 0;
      if( getDoubleValue("F02901") > 0 )
        radicequadra = Math.sqrt( getDoubleValue("F02901") );
      risultato.addElement( new Double( radicequadra * coeffLavDip ) );
      // A zero or negative F02901 yields 0; the guard avoids Math.pow returning NaN for a negative
      // base with a fractional exponent.
      if( getDoubleValue("F02901") > 0 )
        risultato.addElement( new Double( Math.pow( getDoubleValue("F02901"), 0.3 ) * coeffLavDip ) );
      else
        risultato.addElement( new Double(0) );
      if( getDoubleValue("F02901") > 0 )
        risultato.addElement( new Double( Math.pow( getDoubleValue("F02901"), 0.4 ) * coeffLavDip ) );
      else
        risultato.addElement( new Double(0) );
      if( getDoubleValue("F02901") > 0 )
        risultato.addElement( new Double( Math.pow( getDoubleValue("F02901"), 0.8 ) * coeffLavDip ) );
      else
        risultato.addElement( new Double(0) );
      // getColNew(1) and, below, getSociNew(1) are each called twice, once for the vector and once
      // for the model entry.
      risultato.addElement( new Double( getColNew(1) ) );
      setValueInAlvirexModel("ColNew", getColNew(1) );
      addRegr( getModel("ColNew") );
      risultato.addElement( new Double( getSociNew(1) ) );
      setValueInAlvirexModel("SociNewPerc", getSociNew(1) );
      addRegr( getModel("SociNewPerc") );
      // The cluster term is sqrt(F02901) times (entry 1 + entry 4) divided by the number of local
      // units, and stays 0 when no units are filled in. For example, 100 × (0.2 + 0.3) / 2 = 25,
      // then scaled by coeffLavDip.
      double clusters = 0;
      if( unitaLocali != 0 )
        clusters = radicequadra * ( clustersTerritoriali[1] + clustersTerritoriali[4] ) / unitaLocali;
      risultato.addElement( new Double( clusters * coeffLavDip ) );
    }
    catch( Exception e )
    {
      MetodiUtili.logEccezioni( e );
    }
		return risultato;
	}

}
