/*
 * Builds the numeric input vectors for the SM34U study from the data held in the shared posizione
 * object. getAD sums selected cells across every quadro multiplo row, derives two flags from each
 * row's operation type, and appends totals of single codes read through getDoubleValue.
 * getRegressione splits the cv value into capped and excess pieces at fixed thresholds and adds
 * zone terms driven by province clusters. It also records several values in the model through
 * setValueInAlvirexModel followed by addRegr or addTerr. Each returned vector carries meaning only
 * through element position, so inserting or reordering an element shifts every later index.
 */
package calcolo;

import beansModel.ComboBoxModel;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

  /**
   * Calcolo delle variabili di analisi discriminante e di regressione
   * per lo studio SM34U.
   */
public class CalcoloSM34U extends Calcolo {

  public CalcoloSM34U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloSM34U(Posizione posizione,Object[] parametri) {
    super(posizione,parametri);
  }

  /**
   * Returns 24 values: w1, w2, the two 0/1 flags, StDA, StDE and DaTemp from the multiple rows,
   * then 17 values taken from single codes or sums of codes. Any exception is logged and rethrown.
   */
  public Vector getAD() throws Exception {
    Vector ret = new Vector();
    try {
	  double w1 =0;
	  double w2 =0;
	  double ns =0;
	  double StDA =0;
	  double StDE =0;
      double DaTemp =0;
      
      // Declared outside the loop, so a row whose cell 6 in group 5 is not a ComboBoxModel keeps
      // the type read from an earlier row. Each flag stays set once any row yields 1, or yields 2
      // or 3.
      int iTipoOperazione =0;
      boolean m1=false, m23=false;
      // With zero rows the loop is skipped and the first seven values are all 0.
      int nQuadri =  posizione.getNumeroQuadriMultipli();
      // Each quadro multiplo row holds its values as Strings; a blank or non-numeric string raises
      // NumberFormatException, which the outer catch logs and passes on.
      for(int iQM11=0; iQM11 < nQuadri; iQM11++){
        w1 = w1 + Double.valueOf( (String)posizione.getQuadroMultiplo(iQM11,0).
                                  elementAt(2) ).doubleValue();
        w2 = w2 + Double.valueOf( (String)posizione.getQuadroMultiplo(iQM11,0).
                                  elementAt(3) ).doubleValue();

        StDA = StDA + Double.valueOf( (String)posizione.getQuadroMultiplo(iQM11,
        0).elementAt( (int) (7)) ).doubleValue();
        StDE = StDE + Double.valueOf( (String)posizione.getQuadroMultiplo(iQM11,
        0).elementAt( (int) (9)) ).doubleValue();
        DaTemp = DaTemp + Double.valueOf( (String)posizione.getQuadroMultiplo(
        iQM11, 0).elementAt( (int) (10)) ).doubleValue();

        if (posizione.getQuadroMultiplo(iQM11,5).elementAt(6) instanceof beansModel.ComboBoxModel){
          // The formatted value must parse as an integer, otherwise NumberFormatException reaches
          // the catch.
          iTipoOperazione = Integer.parseInt( ( ( beansModel.ComboBoxModel) posizione.
                                               getQuadroMultiplo(iQM11,5).
                                               elementAt( (int) (6))).
                                             getFormattedValue());
        }

        if (iTipoOperazione == 1)
          m1 = true;
        if (iTipoOperazione == 2 || iTipoOperazione == 3)
          m23 = true;
      }
      ret.addElement(new Double(w1));
      ret.addElement(new Double(w2));

      // Flags are stored as 0 or 1 doubles. For example, rows with types 1 and 3 give 1 for both
      // flags, while a single row of type 2 gives 0 and then 1.
      double iM1 = (m1 ?  1 : 0);
      ret.addElement(new Double(iM1));

      double iRegr2 = (m23 ?  1 : 0);
      ret.addElement(new Double(iRegr2));

      ret.addElement(new Double(StDA));
      ret.addElement(new Double(StDE));
      // Each later element is one code value or a grouped sum; the sums of three, three, four and
      // four codes each occupy a single slot.
      ret.addElement(new Double(DaTemp));

      //Data
      ret.addElement(new Double(getDoubleValue("D06901") +
                                getDoubleValue("D07001") +
					    getDoubleValue("D07101")));
      //Provv
      ret.addElement(new Double(getDoubleValue("D00101")));
      //Locazioni
      ret.addElement(new Double(getDoubleValue("D00201")));
      //progr-info
      ret.addElement(new Double(getDoubleValue("D00501")));
      //gestAlbo
      ret.addElement(new Double(getDoubleValue("D01201")));
      //Acq
      ret.addElement(new Double(getDoubleValue("D00902") +
                                getDoubleValue("D01002") +
					    getDoubleValue("D01102")));
      //ContrLav
      ret.addElement(new Double(getDoubleValue("D01801")));
      //vsZoniRep
      ret.addElement(new Double(getDoubleValue("D02001") +
                                getDoubleValue("D02101") +
					    getDoubleValue("D02201") +
					    getDoubleValue("D02301")));
      //viaggRappr
      ret.addElement(new Double(getDoubleValue("D02002") +
                                getDoubleValue("D02102") +
					    getDoubleValue("D02202") +
					    getDoubleValue("D02302")));
      //Maut
      ret.addElement(new Double(getDoubleValue("D03001")));
      //ConcFac
      ret.addElement(new Double(getDoubleValue("D03201")));
      //relPubb
      ret.addElement(new Double(getDoubleValue("D03701")));
      //omagg
      ret.addElement(new Double(getDoubleValue("D04101")));
      //omissMulCurr
      ret.addElement(new Double(getDoubleValue("D04102")));
      //emolCam
      ret.addElement(new Double(getDoubleValue("D04501")));
      //omolSal
      ret.addElement(new Double(getDoubleValue("D05901")));
      //ConfGest
      ret.addElement(new Double(getDoubleValue("D06101")));

      }catch(Exception ex){MetodiUtili.logEccezioni(ex); throw ex;}
      return ret;
  }

  // Cluster comune a tutte le province dei quadri multipli, 0 se differiscono o mancano
  private int getClusterGenerale() throws Exception {
  // Each row's province code in cell 0 of group 0 is looked up in sm21ter.txt, and -1 marks that
  // no non-blank code has been seen yet. For example, codes mapping to 3, blank, 3 give 3; codes
  // mapping to 3 then 2 give 0 and stop the loop; all blank codes give -1, which becomes 0 at the
  // end.
  int clusterGen = 0;
  int nQuadri =  posizione.getNumeroQuadriMultipli();
  if (nQuadri != 0) {
    String cString = (String)posizione.getQuadroMultiplo(0,0).elementAt(0);
    if( (cString != "") && (!cString.trim().equals("")))
       clusterGen = (int)modelEntity.CalcoloSet.
                 getClusterProvincia("sm21ter.txt", cString);
    else
      clusterGen = -1;

    // Starts at row 1 because row 0 has already seeded clusterGen above; blank codes are skipped
    // and do not affect the result.
    for (int i = 1; i < nQuadri; i++) {
      cString = (String) posizione.getQuadroMultiplo(i, 0).elementAt(0);
      if ( (cString != "") && (!cString.trim().equals(""))) {
        if (clusterGen == -1) {
          clusterGen = (int) modelEntity.CalcoloSet.
                       getClusterProvincia("sm21ter.txt", cString);
        }
        else {
          if (clusterGen != (int) modelEntity.CalcoloSet.
              getClusterProvincia("sm21ter.txt", cString)) {
            clusterGen = 0;
            break;
          }
        }
      }
    }
  }
  if (clusterGen == -1)
    clusterGen = 0;
  return clusterGen;
}

  public String[] getDescrizioniGruppiOmogenei() {
    String[] ret = new String[7];
    ret[0] = "Grossisti specializzati nella vendita di pelletteria, piccola pelletteria e accessori d'abbigliamento";
    ret[1] = "Grossisti specializzati nella vendita di accessori per la pelletteria e per le calzature ad imprese di trasformazione";
    ret[2] = "Grossisti localizzati in strutture organizzate";
    ret[3] = "Grossisti con vendita al dettaglio";
    ret[4] = "Grossisti tradizionali con vendita al banco";
    ret[5] = "Grossisti di prodotti a marchio proprio con vendita sul territorio";
    ret[6] = "Grossisti con vendita sul territorio";
    return ret;
  }

/**
 * Returns the regression inputs in a fixed positional order; each value that is also stored via
 * setValueInAlvirexModel is registered with addRegr or addTerr under the same name.
 */
public Vector getRegressione() throws Exception {
	Vector ret = new Vector();
    // Any exception is logged but not rethrown, so the caller receives only the elements appended
    // before the failure.
    try {
      double reg1, reg2, reg3,reg4,reg5;
      double reg6;

      // clusterGen
      clusterGen = getClusterGenerale();
	// The common cluster is stored both in the clusterGen field and in the model as
	// Territorialita, and it is registered with addTerr rather than addRegr.
	setValueInAlvirexModel("Territorialita", clusterGen);
      addTerr(getModel("Territorialita"));

      // varCV
      double cv = max(getDoubleValue("F01201") +
                           getDoubleValue("F01401") -
                           getDoubleValue("F01301"), 0);
      ret.addElement(new Double(cv));
	setValueInAlvirexModel("Cv", cv);
      addRegr(getModel("Cv"));

      // regrCvPri
      reg1 = min(cv,95000);
      // cv is split at 95000, 130000, 150000 and 180000 into a capped part and an excess part for
      // each threshold. For cv = 200000 the eight elements are 95000, 105000, 130000, 70000,
      // 150000, 50000, 180000 and 20000; for cv = 100000 they are 95000, 5000, 100000, 0, 100000,
      // 0, 100000 and 0.
      ret.addElement(new Double(reg1));

      // regrCvSec2
      reg2 = max(cv-95000,0);
      ret.addElement(new Double(reg2));

      // regrCvSec3
      reg3 = min(cv,130000);
      ret.addElement(new Double(reg3));

      // regrCvSecSec
      reg4 = max(cv-130000,0);
      ret.addElement(new Double(reg4));

      // regrCvSecSecSec
      reg5 = min(cv,150000);
      ret.addElement(new Double(reg5));
      // regrCvQuart
      double regQuart = max(cv-150000,0);
       ret.addElement(new Double(regQuart));

       reg6 = min(cv,180000);
       ret.addElement(new Double(reg6));

      // regrCvQuint
       ret.addElement(new Double(
	max(cv-180000,0))
	    );
      // Counts the rows whose province cluster in sm21ter.txt is 1 or 4, and separately the rows
      // whose cluster is 5; blank codes count in neither.
      String temp = "";
      double nProv23 = 0, nProv1_4 = 0;
      int nQuadri =  posizione.getNumeroQuadriMultipli();
      for (int iQM11 = 0; iQM11 < nQuadri; iQM11++) {
        temp = (String) posizione.getQuadroMultiplo(
                              iQM11, 0).elementAt(0);
        if ( (temp != "") && (!temp.trim().equals(""))) {
          int temp1 = (int) modelEntity.CalcoloSet.
                                 getClusterProvincia("sm21ter.txt", temp);
          nProv1_4 = ( (temp1 == 1 || temp1 == 4) ? nProv1_4 + 1 : nProv1_4);
          nProv23 = (temp1 == 5 ? nProv23 + 1 : nProv23);
        }
      }

      // regrCvZona14
     double regrZona14 = (nProv1_4 == nQuadri && nQuadri > 0 ? reg3 : 0);
       // Holds reg3 only when every row is in cluster 1 or 4, and 0 otherwise. The nQuadri > 0
       // test stops an empty set of rows, where 0 == 0, from qualifying. A single blank row also
       // gives 0, because it is not counted.
       ret.addElement(new Double(regrZona14));

      // regrCvZona23
       double regrZona23 =
			   ( nProv23 == nQuadri && nQuadri > 0 ?
			     regQuart : 0
			   );
       // Follows the same rule for cluster 5, but carries regQuart, the excess of cv over 150000.
       ret.addElement(new Double(regrZona23));

      // regrCPS2
	double cpsa = getDoubleValue("F01501") +
                 getDoubleValue("F01601");
      ret.addElement(new Double(cpsa));
	setValueInAlvirexModel("CostProdServSpesAcquServ", cpsa);
	addRegr(getModel("CostProdServSpesAcquServ"));

      // regrCPS3
      double reddCost = getDoubleValue("F01901") -
               getDoubleValue("X00101") +
               getDoubleValue("X00201");
      ret.addElement(new Double(reddCost));
	setValueInAlvirexModel("SpeseLavDip",reddCost);
	addRegr(getModel("SpeseLavDip"));

      double beniS = getDoubleValue("F02901");
      ret.addElement(new Double(beniS));
	setValueInAlvirexModel("Beni",beniS);
	addRegr(getModel("Beni"));

      // A01101 less one is added only when A01101 is non-zero. For example, A00701, A00901 and
      // A01101 of 2, 1 and 3 give 5, while 2, 1 and 0 give 3.
      double nSoci = (getDoubleValue("A01101") == 0 ?
                      getDoubleValue("A00701") +
                      getDoubleValue("A00901") :
                      getDoubleValue("A00701") +
                      getDoubleValue("A00901") +
                      getDoubleValue("A01101") - 1);
      ret.addElement(new Double(nSoci));
	// The model receives nSoci truncated to int, while the vector keeps the double.
	setValueInAlvirexModel("SociAssoColl",(int)nSoci);
      addRegr(getModel("SociAssoColl"));

    }catch(Exception ex){MetodiUtili.logEccezioni(ex);}
    return ret;
  }

}
