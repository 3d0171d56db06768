/*
 * Computes the average revenue per service index. The constructor maps a study code plus a
 * declaration model to a formula method name, then calls that method by reflection. Each formula
 * divides revenue by the sum of three fields and treats a NaN or infinite ratio as not computable.
 * It also flags negative results and results outside the min–max range.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
* Classe per la classe indici di tipo Ricavo per servizio
*/

public class RicServ extends Indice {

  private Hashtable tabellaFormule = new Hashtable();

  public RicServ(Calcolo calcolo) {
    super(calcolo);
    // The table is filled here because field initializers run only after super(calcolo) returns.
    caricaTabellaFormule();
    // invoca per riflessione la formula associata a studio e modello
    try {
      // substring(6) strips the "class " prefix from toString(). A study/model pair with no entry
      // gives a null name, so the lookup throws and the exception is only logged.
      Class.forName(getClass().toString().substring(6)).getDeclaredMethod(
                                          (String) tabellaFormule.get(calcolo.
          getCodiceStudio() + modelloDichiarazione)).invoke(this);
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
  }

  private void caricaTabellaFormule() {
    tabellaFormule.put("SG55U" + _740, "formula1");
    tabellaFormule.put("SG55U" + _750, "formula1");
    tabellaFormule.put("TG55U" + _740, "formula2");
    tabellaFormule.put("TG55U" + _750, "formula2");

  }

  protected void formula1() throws Exception {
    try {
      // ricavo medio per servizio SG55U = Ricavi / (D05701+D05801+D05901)
      valoreCalcolato = getRicavi() /
          (getDoubleValue("D05701") + getDoubleValue("D05801") +
           getDoubleValue("D05901"));
      // Double division never throws, so a zero divisor, as in 1000 / (0+0+0) = Infinity, is
      // turned into an exception here.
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
    catch (ArithmeticException ex) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }

  }

  protected void formula2() throws Exception {
    try {
      // ricavo medio per servizio TG55U = Ricavi / (D02901+D03001+D03101)
      valoreCalcolato = getRicavi() /
          (getDoubleValue("D02901") + getDoubleValue("D03001") +
           getDoubleValue("D03101"));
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

  public String getDescrizione() {
    return "Ricavo medio per servizio";
  }
}
