/*
 * Builds the SM39U input vectors from the shared posizione data. getAD appends 17 values read
 * through getDoubleValue, one of them a sum of four codes. getRegressione appends the associate
 * count, three cost values, cv with its capped and excess pieces, and three zone terms selected by
 * the territorial cluster of code B00101. Values stored in the model go through
 * setValueInAlvirexModel and then addRegr, except Territorialita, which uses addTerr. In both
 * methods any exception is logged and the elements appended so far are returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

  /**
   * Calcolo delle variabili di analisi discriminante e di regressione
   * per lo studio SM39U.
   */
public class CalcoloSM39U extends Calcolo {

  public CalcoloSM39U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloSM39U(Posizione posizione, Object[] parametri) {
    super(posizione,parametri);
  }

  public Vector getAD() throws Exception {
    Vector ret = new Vector();
    try {
	double ner =0;
	// Elements are positional; the value at index 5 is the sum of A00101, A00201, A00301 and
	// A00401.
	ret.addElement(new Double(getDoubleValue("D00502")));
      ret.addElement(new Double(getDoubleValue("D00202")));

	ret.addElement(new Double(getDoubleValue("D01801")));
      ret.addElement(new Double(getDoubleValue("D02001")));
      ret.addElement(new Double(getDoubleValue("D02401")));//attrezzaturaForniture

	//consumoPoprio
      ret.addElement(
          new Double(
            getDoubleValue("A00101") +
            getDoubleValue("A00201") +
		    getDoubleValue("A00301") +
		    getDoubleValue("A00401"))
          );
	//ViaggiRapp
      ret.addElement(new Double(getDoubleValue("D03201")));
      ret.addElement(new Double(getDoubleValue("D01901")));//contratto telefonia mobile
      ret.addElement(new Double(getDoubleValue("D00901")));//contratto noleggio
      ret.addElement(new Double(getDoubleValue("D02301")));//Spese Gestione Agenti

	ret.addElement(new Double(getDoubleValue("B00701")));
      ret.addElement(new Double(getDoubleValue("B00801")));
	ret.addElement(new Double(getDoubleValue("E00501")));
	ret.addElement(new Double(getDoubleValue("D01701")));
	ret.addElement(new Double(getDoubleValue("D00302")));
      ret.addElement(new Double(getDoubleValue("D02701")));
	ret.addElement(new Double(getDoubleValue("D02501")));

    }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
    return ret;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    String[] ret = new String[5];
    ret[0] = "Imprese di fornitura di gasolio sfuso ad uso domestico";
    ret[1] = "Imprese di fornitura di legna sfusa";
    ret[2] = "Imprese di commercio al dettaglio di bombole di gpl";
    ret[3] = "Imprese di commercio di legna ed altri combustibili domestici";
    ret[4] = "Imprese di commercio di gasolio ed altri combustibili domestici";
    return ret;
  }

public Vector getRegressione() throws Exception {
  Vector ret = new Vector();
  try {
      // varDE
      double reg6 = (getDoubleValue("A01101") == 0 ?
                     getDoubleValue("A00701") +
                     getDoubleValue("A00901") :
                     getDoubleValue("A00701") +
                     getDoubleValue("A00901") +
                     getDoubleValue("A01101") - 1);
      ret.addElement(new Double(reg6));
	setValueInAlvirexModel("SociAssoColl",(int)reg6);
      addRegr(getModel("SociAssoColl"));

      // regrCPS2
	double reg2 = getDoubleValue("F01501") + getDoubleValue("F01601");
      ret.addElement(new Double(reg2));
	setValueInAlvirexModel("ProdServAcqServ",reg2);
      addRegr(getModel("ProdServAcqServ"));

      // regrCPS3
	double costl = getDoubleValue("F01901") -
               getDoubleValue("X00101") +
               getDoubleValue("X00201");
      ret.addElement(new Double(costl));
	setValueInAlvirexModel("SpeseLavDip",costl);
      addRegr(getModel("SpeseLavDip"));

	double beni=getDoubleValue("F02901");
      ret.addElement(new Double(beni));
      setValueInAlvirexModel("Beni", beni);
      addRegr(getModel("Beni"));

      double cv = max(getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"), 0);
      ret.addElement(new Double(cv));
            setValueInAlvirexModel("Cv", cv);
            addRegr(getModel("Cv"));

      // regrCvPri
            ret.addElement(new Double(min(cv, 25000)));

      // regrCvSec1
            ret.addElement(new Double(min(cv, 50000)));

      // regrCvSec2
            ret.addElement(new Double(min(cv, 770000)));

      // regrCvTre
            ret.addElement(new Double(max(cv - 770000, 0)));

            // The cluster comes from looking up the B00101 value in comtr.txt, and it is stored as
            // Territorialita before the zone terms use it.
            int nt = CalcoloSet.getClusterTerritoriale("comtr.txt", getValue("B00101"));

            setValueInAlvirexModel("Territorialita", nt);
            addTerr(getModel("Territorialita"));

      // regrCvZona14
            double regrZona14 =
                  (nt == 1 || nt == 4 ?
                   cv :
                   0
                   );
            // At most one zone slot receives cv: the first when nt is 1 or 4, the second when nt
            // is 2, the third when nt is 5. For any other cluster, such as 3, all three are 0. For
            // example, nt = 4 with cv = 60000 gives 60000, 0 and 0.
            ret.addElement(new Double(regrZona14));

      // regrCvZona2
            double regrZona2 =
                  (nt == 2 ?
                   cv :
                   0
                   );
            ret.addElement(new Double(regrZona2));

      // regrCvZona5
            double regrZona5 =
                  (nt == 5 ?
                   cv :
                   0
                   );
            ret.addElement(new Double(regrZona5));

        }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
        return ret;

      }

}
