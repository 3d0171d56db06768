/*
 * Computes the same average revenue per service index as RicServ, but through IndiceAS: the table
 * maps study plus model to arrays of formula names. The formulas take revenue and fields from
 * sommaMetodo and sommaCampo. The constructor runs calcolaIndice right after the parent
 * constructor, and getClassIndice points back at RicServ.
 */
package calcolo;

public class RicServAS
    extends IndiceAS {

  public RicServAS(CalcoloAS calcolo, double[] puntiAS) {
    super(calcolo, puntiAS);
    calcolaIndice();
  }

  protected void caricaTabellaFormule() {
    // Cleared first, so only these four mappings remain, whatever was put before.
    tabellaFormule.clear();
    tabellaFormule.put("SG55U" + _740, new String[] {"formula1"});
    tabellaFormule.put("SG55U" + _750, new String[] {"formula1"});
    tabellaFormule.put("TG55U" + _740, new String[] {"formula2"});
    tabellaFormule.put("TG55U" + _750, new String[] {"formula2"});
  }

  protected void formula1() throws Exception {
    try {
      // ricavo medio per servizio SG55U = Ricavi / (D05701+D05801+D05901)

      valoreCalcolato = sommaMetodo("getRicavi") /
          (sommaCampo("D05701") + sommaCampo("D05801") + sommaCampo("D05901"));
      // For example, revenue 1000 over 10+5+5 gives 50. A zero divisor gives Infinity and falls
      // into the catch, which zeroes the value and sets calcolabile and coerente.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0) {
        segno = 1;
      }
      // The bounds are exclusive: a value equal to min or max leaves coerente unchanged.
      if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
        coerente = 1;
      }
    }
    catch (ArithmeticException ex) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }

  }

  protected void formula2() throws Exception {
    try {
      // ricavo medio per servizio TG55U = Ricavi / (D02901+D03001+D03101)
      valoreCalcolato = sommaMetodo("getRicavi") /
          (sommaCampo("D02901") + sommaCampo("D03001") + sommaCampo("D03101"));
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }

      if (valoreCalcolato < 0) {
        segno = 1;
      }
      if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
        coerente = 1;
      }
    }
    catch (ArithmeticException ex1) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }

  }

  protected Class getClassIndice() {
    try {
      return Class.forName("calcolo.RicServ");
    }
    catch (ClassNotFoundException ex) {
      // The failure is only printed, and callers then receive null.
      ex.printStackTrace();
      return null;
    }
  }

  public String getDescrizione() {
    return "Ricavo medio per servizio";
  }
}
