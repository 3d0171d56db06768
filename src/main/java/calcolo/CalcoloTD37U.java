/*
 * Supplies the TD37U inputs for the Calcolo base class: ten group descriptions, a vector of up to
 * 62 declared values, and a vector of regression terms. Values are read by field code through
 * inherited getters and appended in a fixed order, so each entry is identified only by its
 * position. Both vector builders log any exception and return the partly filled vector.
 * getRegressione also sets five named model values and registers each with addRegr.
 * CalcoloTD37UAS.getRegressioneAS rescales positions 4 to 7 and 9 of the vector it receives.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD37U extends Calcolo {

  /**
   * Both constructors only forward to Calcolo.
   */
  public CalcoloTD37U(Posizione posOrig) {
    super(posOrig);
  }

  public CalcoloTD37U(Posizione posGenerata, Object[] args) {
    super(posGenerata, args);
  }

  /**
   * A new ten-entry array is built on each call.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Imprese che eseguono la manutenzione e riparazione prevalentemente di imbarcazioni da diporto",
        "Imprese specializzate nella manutenzione e negli allestimenti interni ed esterni in legno",
        "Imprese che forniscono servizi di rimessaggio e manutenzione / riparazione",
        "Imprese che costruiscono imbarcazioni a motore in conto proprio",
        "Imprese specializzate nell'installazione, manutenzione e riparazione di impianti tecnologici",
        "Imprese specializzate nella costruzione e manutenzione/riparazione di imbarcazioni da pesca",
        "Imprese di manutenzione specializzate nella verniciatura",
        "Imprese specializzate nella costruzione di barche a vela",
        "Imprese che costruiscono imbarcazioni a motore in conto terzi, fortemente connotate dalla monocommittenza",
        "Imprese di piu' grandi dimensioni che producono imbarcazioni da diporto a motore",
    };
  }

  public Vector getAD() {
    Vector adTD37U = new Vector();

    try {

      // Position 0 adds three parts: fields A00101 to A00901 divided by 312; A01001, A01101 and
      // A01801 as they stand; and A01202 to A01702 divided by 100. When isCodFisc() is true the
      // total is raised by 1. For example, a first group of 624, A01001 = 1 and a second group of
      // 50, with the rest at 0, gives 2 + 1 + 0.5 = 3.5, or 4.5 with isCodFisc.
      if (!isCodFisc()) {
        adTD37U.addElement(new Double(
            (getDoubleValue("A00101") +
             getDoubleValue("A00201") +
             getDoubleValue("A00301") +
             getDoubleValue("A00401") +
             getDoubleValue("A00501") +
             getDoubleValue("A00601") +
             getDoubleValue("A00701") +
             getDoubleValue("A00801") +
             getDoubleValue("A00901")) / 312 +
            getDoubleValue("A01001") +
            getDoubleValue("A01101") +
            (
            getDoubleValue("A01202") +
            getDoubleValue("A01302") +
            getDoubleValue("A01402") +
            getDoubleValue("A01502") +
            getDoubleValue("A01602") +
            getDoubleValue("A01702")) / 100 +
            getDoubleValue("A01801")

            ));
      }
      else {
        adTD37U.addElement(new Double(

            1 +
            (getDoubleValue("A00101") +
             getDoubleValue("A00201") +
             getDoubleValue("A00301") +
             getDoubleValue("A00401") +
             getDoubleValue("A00501") +
             getDoubleValue("A00601") +
             getDoubleValue("A00701") +
             getDoubleValue("A00801") +
             getDoubleValue("A00901")) / 312 +
            getDoubleValue("A01001") +
            getDoubleValue("A01101") +
            (
            getDoubleValue("A01202") +
            getDoubleValue("A01302") +
            getDoubleValue("A01402") +
            getDoubleValue("A01502") +
            getDoubleValue("A01602") +
            getDoubleValue("A01702")) / 100 +
            getDoubleValue("A01801")

            ));
      }

      // Positions 1 to 4 come from getSommaUnitaLocali, and position 2 sums B00601 and B00701.
      adTD37U.addElement(new Double(getSommaUnitaLocali("B00501")));
      adTD37U.addElement(new Double(getSommaUnitaLocali("B00601") +
                                     getSommaUnitaLocali("B00701")));
      adTD37U.addElement(new Double(getSommaUnitaLocali("B00901")));
      adTD37U.addElement(new Double(getSommaUnitaLocali("B01001")));
      adTD37U.addElement(new Double(getDoubleValue("C00101")));
      // C00501 becomes two 0/1 flags at positions 6 and 7. The value 1 sets the first flag and 2
      // sets the second. Any other value, 0 included, leaves both at 0, since each test is exact
      // equality on a double.
      if (getDoubleValue("C00501") == 1) {
        adTD37U.addElement(new Double(1));
      }
      else {
        adTD37U.addElement(new Double(0));
      }
      if (getDoubleValue("C00501") == 2) {
        adTD37U.addElement(new Double(1));
      }
      else {
        adTD37U.addElement(new Double(0));
      }
      adTD37U.addElement(new Double(getDoubleValue("C00601")));
      adTD37U.addElement(new Double(getDoubleValue("C00701")));
      adTD37U.addElement(new Double(getDoubleValue("C01101")));
      adTD37U.addElement(new Double(getDoubleValue("C01301")));
      adTD37U.addElement(new Double(getDoubleValue("C01801")));
      adTD37U.addElement(new Double(getDoubleValue("D00101")));
      adTD37U.addElement(new Double(getDoubleValue("D00301")));
      adTD37U.addElement(new Double(getDoubleValue("D00401")));
      adTD37U.addElement(new Double(getDoubleValue("D00501")));
      adTD37U.addElement(new Double(getDoubleValue("D00601")));
      adTD37U.addElement(new Double(getDoubleValue("D00701")));
      adTD37U.addElement(new Double(getDoubleValue("D00901")));
      adTD37U.addElement(new Double(getDoubleValue("D01001")));
      adTD37U.addElement(new Double(getDoubleValue("D01401")));
      adTD37U.addElement(new Double(getDoubleValue("D01501")));
      adTD37U.addElement(new Double(getDoubleValue("D01601")));
      adTD37U.addElement(new Double(getDoubleValue("D02101")));
      adTD37U.addElement(new Double(getDoubleValue("D02201")));
      adTD37U.addElement(new Double(getDoubleValue("D02501")));
      adTD37U.addElement(new Double(getDoubleValue("D02601")));
      adTD37U.addElement(new Double(getDoubleValue("D02701")));
      adTD37U.addElement(new Double(getDoubleValue("D02801")));
      adTD37U.addElement(new Double(getDoubleValue("D02901")));
      adTD37U.addElement(new Double(getDoubleValue("D03001")));
      adTD37U.addElement(new Double(getDoubleValue("D03101")));
      adTD37U.addElement(new Double(getDoubleValue("D03201")));
      adTD37U.addElement(new Double(getDoubleValue("D03301")));
      adTD37U.addElement(new Double(getDoubleValue("D03501")));
      adTD37U.addElement(new Double(getDoubleValue("D03701")));
      adTD37U.addElement(new Double(getDoubleValue("D03801")));
      adTD37U.addElement(new Double(getDoubleValue("D03901")));
      // D02502 comes after the D03901 entry rather than next to D02501, which puts it at position
      // 39.
      adTD37U.addElement(new Double(getDoubleValue("D02502")));
      // Position 40 is 1 when any of D03002, D03102, D03202 or D03402 is positive, and 0
      // otherwise. Only whether one is positive counts, not how large it is.
      if ( (getDoubleValue("D03002") > 0) ||
          (getDoubleValue("D03102") > 0) ||
          (getDoubleValue("D03202") > 0) ||
          (getDoubleValue("D03402") > 0)) {
        adTD37U.addElement(new Double(1));
      }
      else {
        adTD37U.addElement(new Double(0));
      }

      adTD37U.addElement(new Double(getDoubleValue("D04101")));
      adTD37U.addElement(new Double(getDoubleValue("D04201")));
      adTD37U.addElement(new Double(getDoubleValue("D04401")));
      adTD37U.addElement(new Double(getDoubleValue("D04501")));
      adTD37U.addElement(new Double(getDoubleValue("D04601")));
      adTD37U.addElement(new Double(getDoubleValue("D04801")));
      adTD37U.addElement(new Double(getDoubleValue("D04901")));
      adTD37U.addElement(new Double(getDoubleValue("D05001")));
      adTD37U.addElement(new Double(getDoubleValue("D05201")));
      adTD37U.addElement(new Double(getDoubleValue("D05401")));
      adTD37U.addElement(new Double(getDoubleValue("D05501")));
      // Two of the E positions hold sums, E00101 + E00201 and E00301 + E00501. The E fields are
      // not in code order, so keep this sequence when editing.
      adTD37U.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201")));
      adTD37U.addElement(new Double(getDoubleValue("E00901")));
      adTD37U.addElement(new Double(getDoubleValue("E00301") + getDoubleValue("E00501")));
      adTD37U.addElement(new Double(getDoubleValue("E01001")));
      adTD37U.addElement(new Double(getDoubleValue("E01801")));
      adTD37U.addElement(new Double(getDoubleValue("E01601")));
      adTD37U.addElement(new Double(getDoubleValue("E01901")));
      adTD37U.addElement(new Double(getDoubleValue("E01201")));
      adTD37U.addElement(new Double(getDoubleValue("E01301")));
      adTD37U.addElement(new Double(getDoubleValue("E01401")));

    }
    catch (Exception e) {
      // Entries gathered before the failure stay in the returned vector.
      MetodiUtili.logEccezioni(e);
    }

    return adTD37U;
  }

  public Vector getRegressione() {
    Vector regrv = new Vector();
    try {
      // F02901 is read once into tmp and used for the Beni model value and for the power terms
      // below.
      double tmp = getDoubleValue("F02901");
      setValueInAlvirexModel("Beni", tmp);
      addRegr(getModel("Beni"));
      // Computed once and used for both the SpeseLavDip model and position 2, so the two always
      // match.
      double spLavDip = calcolaAbbattimentoF12();
      setValueInAlvirexModel("SpeseLavDip", spLavDip);
      addRegr(getModel("SpeseLavDip"));
      // This is position 0. getCvProdCond is called a second time for the model value on the next
      // line.
      regrv.addElement(new Double(getCvProdCond()));
      setValueInAlvirexModel("CvProd", getCvProdCond());
      addRegr(getModel("CvProd"));
      // Position 1 reads back position 0, so it must be appended right after it. For example,
      // CvProd 50000 plus F01601 20000 gives 70000.
      regrv.addElement(new Double(((Double) regrv.elementAt(0)).doubleValue() + getDoubleValue("F01601")));
      regrv.addElement(new Double(spLavDip));
      // Position 3 holds F01601 on its own.
      regrv.addElement(new Double(getDoubleValue("F01601")));
      setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
      addRegr(getModel("SpeseAcqSer"));
      // CostoProdSer is set and registered last here, while CalcoloTD36U handles it first. It
      // never goes into the returned vector.
      setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
      addRegr(getModel("CostoProdSer"));
      // Positions 4 to 7 hold tmp raised to 0.4, 0.5, 0.6 and 0.8, or 0 when tmp is not positive,
      // so pow never gets a zero or negative base. With tmp = 10000 they are about 39.81, 100,
      // 251.19 and 1584.89.
      if (tmp > 0)
        regrv.addElement(new Double(Math.pow(tmp, 0.4)));
      else
        regrv.addElement(new Double(0));
      if (tmp > 0)
        regrv.addElement(new Double(Math.pow(tmp, 0.5)));
      else
        regrv.addElement(new Double(0));
      if (tmp > 0)
        regrv.addElement(new Double(Math.pow(tmp, 0.6)));
      else
        regrv.addElement(new Double(0));
      if (tmp > 0)
        regrv.addElement(new Double(Math.pow(tmp, 0.8)));
      else
        regrv.addElement(new Double(0));
      // Positions 8 and 9 close the vector. Position 9 is the B00401 total, which CalcoloTD37UAS
      // scales when eccAnniPrec is set.
      regrv.addElement(new Double(getSociFam(8)));
      regrv.addElement(new Double(getSommaUnitaLocali("B00401")));

    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return regrv;
  }


}
