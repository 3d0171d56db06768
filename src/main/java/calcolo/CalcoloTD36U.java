/*
 * Supplies the TD36U inputs for the Calcolo base class: nine group descriptions, a vector of
 * declared values read by field code, and a vector of regression terms. Both vector builders
 * append values in a fixed order, so each entry is known only by its position. On any exception
 * they log it and return the vector as filled so far, so a caller can get fewer entries than
 * usual. getRegressione also sets five named model values through setValueInAlvirexModel and
 * registers each with addRegr.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTD36U: implementazione dei calcoli specifici del settore TD36U
 */

public class CalcoloTD36U extends Calcolo {

  /**
   * Both constructors only forward to Calcolo: one takes the starting position, the other a
   * generated position plus an argument array.
   */
  public CalcoloTD36U(Posizione posOrig) {
    super(posOrig);
  }

  public CalcoloTD36U(Posizione posGenerata, Object[] args) {
    super(posGenerata, args);
  }

  /**
   * A new nine-entry array is built on each call, so changes a caller makes to it do not carry
   * over to later calls.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Imprese operanti in conto terzi specializzate nella pressofusione",
        "Imprese operanti prevalentemente in conto terzi specializzate nella fusione in terra",
        "Imprese operanti in conto proprio che effettuano lavorazioni di carpenteria",
        "Imprese operanti in conto terzi che effettuano prevalentemente fusioni in conchiglia",
        "Imprese operanti in conto proprio specializzate nella progettazione e realizzazione di prodotti in metallo",
        "Imprese operanti in conto terzi che effettuano lavorazioni di carpenteria",
        "Imprese operanti in conto proprio specializzate nella trafilatura",
        "Imprese operanti prevalentemene in conto terzi specializzate nella progettazione e realizzazione delle attrezzature",
        "Imprese di grandi dimensioni operanti in conto terzi specializzate nella pressofusione",
    };
  }

  /**
   * Most positions hold one field. Positions 5 to 8 hold sums of two or four fields, such as
   * D00401 + D00501, and the last two come from getSommaUnitaLocali. Inserting or moving a line
   * shifts every later position.
   */
  public Vector getAD() {
    Vector adV = new Vector();

    try {
      adV.addElement(new Double(getDoubleValue("C00101")));
      adV.addElement(new Double(getDoubleValue("C00201")));
      adV.addElement(new Double(getDoubleValue("C00501")));
      adV.addElement(new Double(getDoubleValue("C00601")));
      adV.addElement(new Double(getDoubleValue("D00301")));
      adV.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));
      adV.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00802") + getDoubleValue("D00901") + getDoubleValue("D00902")));
      adV.addElement(new Double(getDoubleValue("D01201") + getDoubleValue("D01202")));
      adV.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D01502")));
      adV.addElement(new Double(getDoubleValue("D01701")));
      adV.addElement(new Double(getDoubleValue("D01801")));
      adV.addElement(new Double(getDoubleValue("D01802")));
      adV.addElement(new Double(getDoubleValue("D01901")));
      adV.addElement(new Double(getDoubleValue("D02001")));
      adV.addElement(new Double(getDoubleValue("D02002")));
      adV.addElement(new Double(getDoubleValue("D02101")));
      adV.addElement(new Double(getDoubleValue("D02201")));
      adV.addElement(new Double(getDoubleValue("D02301")));
      adV.addElement(new Double(getDoubleValue("D02401")));
      adV.addElement(new Double(getDoubleValue("D02501")));
      adV.addElement(new Double(getDoubleValue("D02601")));
      adV.addElement(new Double(getDoubleValue("D02701")));
      adV.addElement(new Double(getDoubleValue("D02801")));
      adV.addElement(new Double(getDoubleValue("D02901")));
      adV.addElement(new Double(getDoubleValue("D03001")));
      adV.addElement(new Double(getDoubleValue("D03101")));
      adV.addElement(new Double(getDoubleValue("D03201")));
      adV.addElement(new Double(getDoubleValue("D03401")));
      adV.addElement(new Double(getDoubleValue("D03501")));
      adV.addElement(new Double(getDoubleValue("D03601")));
      adV.addElement(new Double(getDoubleValue("D03901")));
      adV.addElement(new Double(getDoubleValue("E00201")));
      adV.addElement(new Double(getDoubleValue("E00701")));
      adV.addElement(new Double(getDoubleValue("E01101")));
      adV.addElement(new Double(getDoubleValue("E01201")));
      adV.addElement(new Double(getDoubleValue("E01501")));
      adV.addElement(new Double(getDoubleValue("E01601")));
      adV.addElement(new Double(getDoubleValue("E02001")));
      adV.addElement(new Double(getDoubleValue("E02101")));
      adV.addElement(new Double(getDoubleValue("E02501")));
      adV.addElement(new Double(getSommaUnitaLocali("B00401")));
      adV.addElement(new Double(getSommaUnitaLocali("B00501")));

    } catch (Exception e) {
      // The exception is logged, not rethrown, so a failed read ends the list early instead of
      // failing the caller.
      MetodiUtili.logEccezioni(e);
    }

    return adV;
  }

  public Vector getRegressione() {
    Vector regrv = new Vector();
    try {
      // Model values are set in the sequence CostoProdSer, SpeseLavDip, CvProd, SpeseAcqSer, Beni,
      // and each is followed by addRegr on the model just set. CostoProdSer is never added to the
      // returned vector.
      setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
      addRegr(getModel("CostoProdSer"));
      // Computed once and reused for the model and for position 2, so both always carry the same
      // number.
      double spLavDip = calcolaAbbattimentoF12();
      setValueInAlvirexModel("SpeseLavDip", spLavDip);
      addRegr(getModel("SpeseLavDip"));
      // This is position 0. getCvProdCond is called again for the model on the next line instead
      // of reusing this value.
      regrv.addElement(new Double(getCvProdCond()));
      setValueInAlvirexModel("CvProd", getCvProdCond());
      addRegr(getModel("CvProd"));
      regrv.addElement(new Double(getDoubleValue("F01601")));
      setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
      addRegr(getModel("SpeseAcqSer"));
      regrv.addElement(new Double(spLavDip));
      regrv.addElement(new Double(getSociNew(8)));
      regrv.addElement(new Double(getColNew(8)));
      regrv.addElement(new Double(getSociFam(8)));
      // Positions 6, 7 and 8 hold F02901 raised to 0.4, 0.5 and 0.6. The > 0 guard stores 0 for
      // zero or negative values. With F02901 = 10000 they are about 39.81, 100 and 251.19.
      // CalcoloTD36UAS.getRegressioneAS rescales positions 6 to 8 of the vector it receives.
      if (getDoubleValue("F02901") > 0)
        regrv.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.4)));
      else
        regrv.addElement(new Double(0));

      setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
      addRegr(getModel("Beni"));

      if (getDoubleValue("F02901") > 0)
        regrv.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.5)));
      else
        regrv.addElement(new Double(0));
      if (getDoubleValue("F02901") > 0)
        regrv.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6)));
      else
        regrv.addElement(new Double(0));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return regrv;
  }

}
