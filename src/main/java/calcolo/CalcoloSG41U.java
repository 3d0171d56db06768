/*
 * Builds the input vectors for one sector-study calculation from the doubles that getDoubleValue
 * returns for field codes. getAD collects ten D-section values. getRegressione derives the
 * regression variables from G codes when tipoReddito is 2 and from F and X codes otherwise. Both
 * methods log any exception and return what they had added so far, so a caller can receive a
 * shorter vector.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 *classe di calcolo studi di settore
 */


public class CalcoloSG41U extends Calcolo {
  public CalcoloSG41U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloSG41U(Posizione posizione, Object[] b) {
    super(posizione, b);
  }
  /*
      quadro D
   */
  public Vector getAD() throws Exception {
    // Ten values in a fixed order, D00801 at index 0 through D05501 at index 9.
    Vector risultato = new Vector();
    try {

      risultato.addElement(new Double(getDoubleValue("D00801")));
      risultato.addElement(new Double(getDoubleValue("D00901")));
      risultato.addElement(new Double(getDoubleValue("D01001")));
      risultato.addElement(new Double(getDoubleValue("D01101")));
      risultato.addElement(new Double(getDoubleValue("D01201")));
      risultato.addElement(new Double(getDoubleValue("D04301")));
      risultato.addElement(new Double(getDoubleValue("D04401")));
      risultato.addElement(new Double(getDoubleValue("D04901")));
      risultato.addElement(new Double(getDoubleValue("D05101")));
      risultato.addElement(new Double(getDoubleValue("D05501")));

    }
    catch (Exception e) {
     MetodiUtili.logEccezioni(e);
    }
    return risultato;
  }
  /**
   * The array literal builds a new six-entry array on each call, so a caller that changes it does
   * not affect later calls.
   */
  public java.lang.String[] getDescrizioniGruppiOmogenei() {
   String[] descrizioniRag = {
                         "Imprese e professionisti con offerta diversificata",
                         "Ricerche realizzate prevalentemente attraverso la metodologia delle interviste personali",
                         "Ricerche realizzate prevalentemente per aziende che operano nel settore del largo consumo",
                         "Attivita' di ricerche di mercato e sondaggi di opinione rivolte prevalentemente ad aziende che operano nel settore della comunicazione",
                         "Ricerche realizzate prevalentemente attraverso il metodo dei colloqui individuali",
                         "Ricerche realizzate prevalentemente attraverso il metodo delle interviste telefoniche"
                         };

  return descrizioniRag;
  }

  /**
   * The G branch yields six values: compensi, altri compensi, their total, MI0, a3 and a4. The F
   * branch yields seven, with the three powers of F02901 at positions 4, 5 and 6.
   */
  public Vector getRegressione() throws Exception {
    Vector risultato = new Vector();
    double benStrHid = 0;
    double burAut = 0;
    try {
      if (tipoReddito == 2) {
       //modulo procacciatori
       //compensi
        double r00201=getDoubleValue("G00201")+getDoubleValue("G00301")+getDoubleValue("G00401");
        risultato.addElement(new Double(r00201));
        // Each value is stored under a name first, and then the model fetched by that same name is
        // passed to addRegr.
        setValueInAlvirexModel("CompCorr", r00201); addRegr(getModel("CompCorr"));

        //altri compensi
        r00201 = getDoubleValue("G00501")+getDoubleValue("G00601");
        risultato.addElement(new Double(r00201));
        setValueInAlvirexModel("ConsAltr", r00201);  addRegr(getModel("ConsAltr"));

        r00201 = getDoubleValue("G00201")+getDoubleValue("G00301")+getDoubleValue("G00401")+
                 getDoubleValue("G00501")+getDoubleValue("G00601");
        risultato.addElement(new Double(r00201));
        setValueInAlvirexModel("CompCorrAltr", r00201);  addRegr(getModel("CompCorrAltr"));

        double a=0, a3=0, a4 = 0, MI0 = 0, lim3 = 3, lim4 = 4;
        double retrFig = getDoubleValue("G00101");
       //fattore correttivo
        double lavDipPieno = getDoubleValue("LavDipPieno");
        double lavDipParz = getDoubleValue("LavDipParz");
        double oreSett = getDoubleValue("OreSett");

        // ore settimanali di lavoro dipendente, al massimo 40
        if (lavDipPieno == 1) {
          // The value of a is 40 for full time, min(oreSett, 40) when hours are given, 20 for part
          // time with no hours, and 0 otherwise. MI0, a3 and a4 are all scaled by 1-a/40, so a =
          // 40 makes all three 0.
          a = 40;
        }
        else if (oreSett > 0) {
          a = min(oreSett, 40);
        }
        else if (lavDipParz == 1 && oreSett == 0) {
          a = 20;
        }

        // When isCodFisc() is false, a is forced to 0, so the factor 1-a/40 stays 1.
        if(!((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
          a=0;

        if(retrFig > 0){
          // The retrFig > 0 guard keeps a negative value out of sqrt. Example: G00101 = 10000 with
          // part time and no hours gives a = 20, so MI0 = 100 * (1 - 20/40) = 50.
          MI0 = Math.sqrt(getDoubleValue("G00101")) * (1-a/40);
        }

        risultato.addElement(new Double(MI0));
        // The stored figure is the raw G00101, not MI0.
        setValueInAlvirexModel("ValBenStrAut" , getDoubleValue("G00101")); addRegr(getModel("ValBenStrAut"));

        // The difference is set to 0 when it is negative or when isCodFisc() is false. a3 and a4
        // then pass it through min with 3 and 4.
        double annoIscriz = 2005-getDoubleValue("AnnoIscriz");
        if(annoIscriz <0 || !((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
          annoIscriz =0;

        a3 = (min(lim3,annoIscriz)) * (1-a/40);
        risultato.addElement(new Double(a3));


        a4 = (min(lim4,annoIscriz)) * (1-a/40);
        risultato.addElement(new Double(a4));
      }
      else  {
       //modulo imprese
       double r00201=max(0,getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-
         getDoubleValue("F01301"));
       risultato.addElement(new Double(r00201));
       setValueInAlvirexModel("VendServ", r00201); addRegr(getModel("VendServ"));

       r00201=getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-
         getDoubleValue("F01301");
       // A negative difference is dropped and only F01601 is kept. Example: F01201 = 100 and
       // F01301 = 150 (other F terms 0) give -50, so the value is F01601 alone. With F01301 = 50
       // it is 50 + F01601.
       if(r00201 < 0)
        r00201 =getDoubleValue("F01601");
       else r00201=r00201+getDoubleValue("F01601");

       risultato.addElement(new Double(r00201));
       setValueInAlvirexModel("VendProdAcqu", r00201); addRegr(getModel("VendProdAcqu"));


       r00201=getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
       risultato.addElement(new Double(r00201));
       setValueInAlvirexModel("SpLavDip", r00201); addRegr(getModel("SpLavDip"));

       r00201=getDoubleValue("F01601");
       risultato.addElement(new Double(r00201));
       setValueInAlvirexModel("SpAcqSer", r00201); addRegr(getModel("SpAcqSer"));


       // Each power term is 0 when F02901 is zero or negative, because Math.pow of a negative base
       // with a fractional exponent gives NaN. ValBenStr stores the raw F02901.
       if(getDoubleValue("F02901")<=0) risultato.addElement(new Double(0));
       else {
        r00201=java.lang.Math.pow(getDoubleValue("F02901"),0.6);
        risultato.addElement(new Double(r00201));
       }
       setValueInAlvirexModel("ValBenStr", getDoubleValue("F02901")); addRegr(getModel("ValBenStr"));

       if(getDoubleValue("F02901")<=0) risultato.addElement(new Double(0));
       else {
        r00201=java.lang.Math.pow(getDoubleValue("F02901"),0.8);
        risultato.addElement(new Double(r00201));
       }

       if(getDoubleValue("F02901")<=0) risultato.addElement(new Double(0));
       else {
        r00201=java.lang.Math.pow(getDoubleValue("F02901"),0.9);
        risultato.addElement(new Double(r00201));
       }
      }
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return risultato;
  }
}
