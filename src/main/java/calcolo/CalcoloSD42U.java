/*
 * Supplies the data and regression vectors for a second form layout through the same Calcolo
 * hooks. getAD totals two columns over the repeated sections and appends twelve single fields, and
 * getRegressione derives six values, storing and registering each with the model. Unlike
 * getRegressione, getAD rethrows after logging, so its caller sees the failure.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD42U extends Calcolo {

  public CalcoloSD42U( Posizione posizione ) {
    super( posizione );
  }

  public CalcoloSD42U( Posizione posizione, Object[] objects ) {
    super( posizione, objects );
  }

  /**
   * Totals columns 2 and 3 of every repeated section, then appends single fields in a fixed order
   * that consumers read by index. A non-numeric entry throws NumberFormatException, which is
   * logged and passed on to the caller.
   */
  public Vector getAD() throws Exception {
    Vector v=new Vector();
    try{
        double tottutele=0;
        double totpropfam=0;
        double propAltri=0;
        // A count of zero skips the loop and leaves both totals at 0.0.
        int numQuadri=posizione.getNumeroQuadriMultipli();
        Vector vect;
        for(int i=0;i<numQuadri;i++){
           vect=posizione.getQuadroMultiplo(i,0);
           // Entries are cast to String, so each row must hold text at indexes 2 and 3; two
           // sections with "3" and "4.5" at index 2 give a first total of 7.5.
           tottutele+=Double.valueOf((String)vect.elementAt(2)).doubleValue();
           totpropfam+=Double.valueOf((String)vect.elementAt(3)).doubleValue();
        }

        v.addElement(new Double(tottutele));
        v.addElement(new Double(totpropfam));

        v.addElement(new Double(getDoubleValue("C00701")));
        v.addElement(new Double(getDoubleValue("C02001")));
        v.addElement(new Double(getDoubleValue("C02801")));
        v.addElement(new Double(getDoubleValue("D00201")));
        v.addElement(new Double(getDoubleValue("D00901")));
        v.addElement(new Double(getDoubleValue("D01701")));
        v.addElement(new Double(getDoubleValue("D02601")));
        v.addElement(new Double(getDoubleValue("D02801")));
        v.addElement(new Double(getDoubleValue("D03202")));
        v.addElement(new Double(getDoubleValue("D03301")));
        v.addElement(new Double(getDoubleValue("D06001")));
        v.addElement(new Double(getDoubleValue("E02001")));


      }
      catch(Exception e){
        MetodiUtili.logEccezioni(e);
        throw e;
      }
      return(v);
    }

  public String[] getDescrizioniGruppiOmogenei(){

    String [] desc=new String[]{
        "Imprese di produzione operanti prevalentemente in conto proprio  ",
        "Imprese di manutenzione/riparazione",
        "Imprese di produzione operanti prevalentemente in conto terzi"
    };
    return(desc);

  }

  /**
   * Returns six entries, each also stored in the model and registered; exceptions are logged and
   * swallowed, leaving a shorter vector.
   */
  public Vector getRegressione() {
    Vector vettore = new Vector();
    try {
      //variabili della regressione
      double valore = 0.0;

      //CV valore della produzione
        valore=max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"),0);
        vettore.addElement(new Double(valore));
        this.setValueInAlvirexModel("CV", max(valore,0)); //key, doubleValue
        this.addRegr(getModel("CV"));


      //SacqServ  Spese per acquisto di servizi
      valore=getDoubleValue("F01601");
      vettore.addElement(new Double(valore));
      this.setValueInAlvirexModel("SpesAcquServ", valore); //key, doubleValue
      this.addRegr(getModel("SpesAcquServ"));

      //SlavDip spese lavoro dipendente
      valore = getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
      vettore.addElement(new Double(valore));
      this.setValueInAlvirexModel("SpeseLavDip", valore);
      this.addRegr(getModel("SpeseLavDip"));


      //Beni Strumentali
      valore=getDoubleValue("F02901");
      // The vector gets the square root of F029 (0 when not positive), but the model receives the
      // unrooted value, e.g. 400 gives 20 in the vector and 400 in the model.
      double valore1=(valore>0)?Math.sqrt(valore):0;
      vettore.addElement(new Double(valore1));
      this.setValueInAlvirexModel("Beni", valore);
      this.addRegr(getModel("Beni"));

      //SocPrevAssoIscr, SocPrevColl, SocFam  numero soci compresi quelli familiari
      double a03=getDoubleValue("A01601");
      // Same partner rule as elsewhere: with A016 at zero the count is A012 + A014, otherwise A016
      // counts one less than its value.
      valore=(a03==0)?(getDoubleValue("A01201") + getDoubleValue("A01401")):(getDoubleValue("A01201") + (getDoubleValue("A01401") + (a03-1) ));
      vettore.addElement(new Double(valore));
      this.setValueInAlvirexModel("SociPrevAssoPrevCollFami", valore);
      this.addRegr(getModel("SociPrevAssoPrevCollFami"));

      //SlavDip, SacqServ
      valore=getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201")+
                getDoubleValue("F01601");
      vettore.addElement(new Double(valore));
      this.setValueInAlvirexModel("SpsLavDipSpsAcqServ", valore);
      this.addRegr(getModel("SpsLavDipSpsAcqServ"));



    }catch(Exception e){
      MetodiUtili.logEccezioni(e);
    }

    return(vettore);
  }

}
