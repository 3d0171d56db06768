/*
 * Turns one Posizione into the input vectors for a sector estimate. getAD reads the rows of the
 * multiple frame and many named fields through getDoubleValue, and returns a fixed-order vector of
 * amounts and 0/1 flags. getRegressione builds the regression variables, writes each one into the
 * model by name and registers it with addRegr. CalcoloSG83UAS later rescales some positions of the
 * regression vector. getDescrizioniGruppiOmogenei only supplies the group labels.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG83U extends Calcolo {
	

	public CalcoloSG83U(Posizione posizione) {
		super(posizione) ;
	}
	
	public CalcoloSG83U(Posizione posizione, Object[] fcFromDb) {
		super(posizione, fcFromDb) ;
	}


  /**
   * Returns values in a fixed order; any parse or cast failure is logged and passed on to
   * the caller.
   */
  public Vector getAD() throws Exception {

    // Values are only appended, so each position is set by the order of the addElement calls
    // below. Adding, removing or reordering a line shifts every later position that a caller
    // reads.
    Vector result = new Vector() ;

    try {

      // Sums run over every row of the multiple frame; when there are no rows they stay 0.
      double scoperti = 0 ,
             conguaglio = 0,
             addebiti = 0,
             rimborsi = 0,
             contributi1 = 0 ,
             contributi2 = 0 ;

      // giro i quadri multipli
      for (int i = 0 ; i < posizione.getNumeroQuadriMultipli() ; i++) {
        // Each row comes from getQuadroMultiplo(i, 0), and columns 4, 5, 6, 12, 13 and 14 are cast
        // to String and parsed. A null cell, a non-String cell or non-numeric text throws, and the
        // catch at the end logs it and rethrows.
        scoperti += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(4))).doubleValue() ;

        conguaglio += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(5))).doubleValue() ;

        addebiti += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(6))).doubleValue() ;

        rimborsi += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(12))).doubleValue() ;

        contributi1 += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(13))).doubleValue() ;

        contributi2 += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(14))).doubleValue() ;
      }

      // Position 0; the five sums that follow take positions 1 to 5.
      result.addElement(new Double(scoperti)) ;

      // CONGUAGLIO
      // se ho compilato almeno un impianto ho ricavi/consumo
      if (getDoubleValue("E02901")>0 || getDoubleValue("E03001")>0 ||
          getDoubleValue("E03101")>0 || getDoubleValue("E03201")>0 ||
          getDoubleValue("E03301")>0) {
        // The summed conguaglio is kept only when at least one of the five plant fields is
        // positive. Otherwise a 0 takes the same slot, so later positions never shift.
        result.addElement(new Double(conguaglio)) ;
      } else {
        result.addElement(new Double(0)) ;
      }

      result.addElement(new Double(addebiti)) ;
      result.addElement(new Double(rimborsi)) ;
      result.addElement(new Double(contributi1)) ;
      result.addElement(new Double(contributi2)) ;
      result.addElement(new Double(getDoubleValue("D02901"))) ; // ACQUA
      result.addElement(new Double(getDoubleValue("D03101"))) ; // RISCALDAMENTO
      result.addElement(new Double(getDoubleValue("D03201"))) ; // RAFFREDDAMENTO
      result.addElement(new Double(getDoubleValue("D03301"))) ; // ILLUMI.
      result.addElement(new Double(getDoubleValue("D03401"))) ; // TELEFONO.
      result.addElement(new Double(getDoubleValue("D03802"))) ; // ENER.
      result.addElement(new Double(getDoubleValue("D03902"))) ; // DELTA QUANT. MAT.1
      result.addElement(new Double(getDoubleValue("D04002"))) ; // DELTA QUANT. MAT.2
      result.addElement(new Double(getDoubleValue("D04102"))) ; // MAT. 3
      result.addElement(new Double(getDoubleValue("D04501"))) ; // PERS.
      result.addElement(new Double(getDoubleValue("D04701"))) ; // PER.
      result.addElement(new Double(getDoubleValue("D04801"))) ; // AUTO TRASPORTO PERS.
      result.addElement(new Double(getDoubleValue("D04901"))) ; // IMPOSTE INDIR.
      // The two rent fields share a single position.
      result.addElement(new Double(
          getDoubleValue("D05301") +
          getDoubleValue("D05401"))) ; // AFFITTI + FITT. RIMB.
      result.addElement(new Double(getDoubleValue("D05801"))) ; // INT. PAS.

    // m7601 - escl
    // m7701 - soci
    // m7801 - bar

    double totale = 0 ;
    double escl, soci, bar, famigliari ;


    // totale adds up every activity field from E01501 to E04202. Each single-activity flag below
    // is tested against this one total.
    totale = getDoubleValue("E01501") +
             getDoubleValue("E01502") +

             getDoubleValue("E01601") +
             getDoubleValue("E01602") +

             getDoubleValue("E01701") +
             getDoubleValue("E01702") +

             getDoubleValue("E01801") +
             getDoubleValue("E01802") +

             getDoubleValue("E01901") +
             getDoubleValue("E01902") +

             getDoubleValue("E02001") +
             getDoubleValue("E02002") +

             getDoubleValue("E02101") +

             getDoubleValue("E02201") +

             getDoubleValue("E02301") +
             getDoubleValue("E02302") +

             getDoubleValue("E02401") +
             getDoubleValue("E02402") +

             getDoubleValue("E02501") +

             getDoubleValue("E02601") +
             getDoubleValue("E02602") +

             getDoubleValue("E02701") +
             getDoubleValue("E02702") +

             getDoubleValue("E02801") +
             getDoubleValue("E02802") +

             getDoubleValue("E02901") +

             getDoubleValue("E03001") +

             getDoubleValue("E03101") +

             getDoubleValue("E03201") +

             getDoubleValue("E03301") +

             getDoubleValue("E03401") +
             getDoubleValue("E03402") +

             getDoubleValue("E03501") +
             getDoubleValue("E03502") +

             getDoubleValue("E03601") +
             getDoubleValue("E03602") +

             getDoubleValue("E03701") +
             getDoubleValue("E03702") +

             getDoubleValue("E03801") +

             getDoubleValue("E03901") +
             getDoubleValue("E03902") +

             getDoubleValue("E04001") +

             getDoubleValue("E04101") +
             getDoubleValue("E04102") +

             getDoubleValue("E04201") +
             getDoubleValue("E04202") ;

      // escl becomes 1 only when its pair is positive and equals totale, which means no other
      // activity field holds a value. For example, E01501=3 with all else 0 gives totale 3 and
      // escl 1; adding E01601=1 makes totale 4 and escl 0. The test uses exact double equality.
      escl = getDoubleValue("E01501") + getDoubleValue("E01502") ;

      // escl
      if (escl > 0 && escl == totale)
        escl = 1 ;
      else
        escl = 0;

      // This group covers the three pairs E017, E018 and E019; the test against totale follows the
      // same rule as escl.
      soci = getDoubleValue("E01701") +
             getDoubleValue("E01702") +
             getDoubleValue("E01801") +
             getDoubleValue("E01802") +
             getDoubleValue("E01901") +
             getDoubleValue("E01902") ;

      if (soci > 0 && soci == totale)
        soci = 1 ;
      else
        soci = 0;

      // bar
      bar = getDoubleValue("E02001") + getDoubleValue("E02002") ;

      // Same rule as escl, applied to the E020 pair.
      if (bar > 0 && bar == totale)
        bar = 1 ;
      else
        bar = 0;

      // famigliari
      famigliari = getDoubleValue("E03901") + getDoubleValue("E03902") ;

      // Same rule, applied to the E039 pair; this flag is used only to split the tennis amounts
      // further down.
      if (famigliari > 0 && famigliari == totale)
        famigliari = 1 ;
      else
        famigliari = 0;

      // Each D field is multiplied by its 0/1 flag. It survives only when its activity is the sole
      // one present; otherwise the slot holds 0.
      result.addElement(new Double(getDoubleValue("D07601")*escl)) ;
      result.addElement(new Double(getDoubleValue("D07701")*soci)) ;
      result.addElement(new Double(getDoubleValue("D07801")*bar)) ;

      // escl
      result.addElement(new Double((getDoubleValue("E01501") +
                                    getDoubleValue("E01502"))*escl)) ;

      // This line and the one before it split the same sum by escl and 1-escl. Exactly one of the
      // two carries the full amount and the other is 0, so together they always add up to
      // E01501+E01502.
      result.addElement(new Double((getDoubleValue("E01501") +
                                    getDoubleValue("E01502"))*(1-escl))) ;

      // fam
      result.addElement(new Double(getDoubleValue("E01601") +
                                    getDoubleValue("E01602"))) ;

      // soci
      result.addElement(new Double((getDoubleValue("E01701") +
          getDoubleValue("E01702") +
          getDoubleValue("E01801") +
          getDoubleValue("E01802")  +
          getDoubleValue("E01901") +
          getDoubleValue("E01902"))*soci)) ;

      // Same split as for escl: the soci sum goes into either the previous slot or this one,
      // depending on the soci flag.
      result.addElement(new Double((getDoubleValue("E01701") +
          getDoubleValue("E01702") +
          getDoubleValue("E01801") +
          getDoubleValue("E01802")  +
          getDoubleValue("E01901") +
          getDoubleValue("E01902"))*(1-soci))) ;

      // bar
      result.addElement(new Double(getDoubleValue("E02001") +
                                    getDoubleValue("E02002"))) ;

      // campi palestre
      result.addElement(new Double(getDoubleValue("E02101"))) ;

      // gestione piscine
      result.addElement(new Double(getDoubleValue("E02401"))) ;

      // impianti polisportivi
      result.addElement(new Double(
          min(2,
              getDoubleValue("E02901")+
              getDoubleValue("E03001")+
              getDoubleValue("E03101")+
              getDoubleValue("E03201")+
              getDoubleValue("E03301")))) ;

      // equitaz
      result.addElement(new Double(
          min(2,
              getDoubleValue("E03601")+
              getDoubleValue("E03602")))) ;

      // golf
      result.addElement(new Double(getDoubleValue("E03801"))) ;


      // tennis - SEPARATO
      result.addElement(new Double((getDoubleValue("E03901") +
          getDoubleValue("E03902"))*famigliari)) ;
      // Same split, driven by famigliari: the tennis pair lands in the previous slot when it is
      // the only activity, and in this one otherwise.
      result.addElement(new Double((getDoubleValue("E03901") +
          getDoubleValue("E03902"))*(1-famigliari))) ;


      // motori

      result.addElement(new Double(
          getDoubleValue("E04101") +
          getDoubleValue("E04102") ))  ;

      // flag: l'attivita' e' l'unica presente
      result.addElement(new Double(escl)) ;
      // Only escl, soci and bar are exported as flags; famigliari is not appended.
      result.addElement(new Double(soci)) ;
      result.addElement(new Double(bar)) ;

      // valuto quanti tipi di attivita offre la societa' per vedere se e'
      // multi prodotto: con almeno due tipi il flag vale 1

      double presenze = 0 ;

      // Because + binds tighter than > and += has the lowest precedence, each line adds 1 when its
      // group's sum is positive and 0 otherwise, never the sum itself.
      presenze += getDoubleValue("E01501") +
                  getDoubleValue("E01502") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E01601") +
                  getDoubleValue("E01602") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E01701") +
                  getDoubleValue("E01702") +
                  getDoubleValue("E01801") +
                  getDoubleValue("E01802") +
                  getDoubleValue("E01901") +
                  getDoubleValue("E01902") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02001") +
                  getDoubleValue("E02002") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02101") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02201") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02301") +
                  getDoubleValue("E02302") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02401") +
                  getDoubleValue("E02402") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02501") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02601") +
                  getDoubleValue("E02602") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02701") +
                  getDoubleValue("E02702") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E02801") +
                  getDoubleValue("E02802") > 0 ? 1  : 0 ;

      presenze += getDoubleValue("E02901") +
                  getDoubleValue("E03001") +
                  getDoubleValue("E03101") +
                  getDoubleValue("E03201") +
                  getDoubleValue("E03301") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03401") +
                  getDoubleValue("E03402") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03501") +
                  getDoubleValue("E03502") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03601") +
                  getDoubleValue("E03602") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03701") +
                  getDoubleValue("E03702") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03801") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E03901") +
                  getDoubleValue("E03902") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E04001") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E04101") +
                  getDoubleValue("E04102") > 0 ? 1 : 0 ;

      presenze += getDoubleValue("E04201") +
                  getDoubleValue("E04202") > 0 ? 1 : 0 ;

      // Two or more positive groups give 1. For example, escl and bar present gives presenze 2, so
      // 1; a single group, or none, gives 0.
      if (presenze > 1)
        presenze = 1 ;
      else
        presenze = 0 ;

      // The last position of the vector.
      result.addElement(new Double(presenze)) ;

    }
    catch (Exception e) {
      // The original exception is rethrown after logging, so a partly filled vector is never
      // returned.
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return result ;
  }

  /**
   * Returns a newly built array of twelve labels on each call.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Gestione di campi da tennis",
        "Gestione di palestre con offerta differenziata di attivita' sportive",
        "Gestione di palestre di medie dimensioni",
        "Gestione di palestre di piccole dimensioni",
        "Gestione di piste da motociclismo/motocross/go-cart",

        "Noleggio di impianti di calcetto/basket/pallavolo",
        "Gestione di campi da golf",
        "Gestione di centri di equitazione/maneggi",
        "Gestione di impianti polisportivi",

        "Gestione di piscine",
        "Gestione di impianti con piste di pattinaggio/hockey sul ghiaccio",
        "Gestione di complessi sportivi di grandi dimensioni"

    } ;
  }

  /**
   * Builds the regression variables in a fixed order and stores each one in the model under its
   * name; a failure is logged and passed on to the caller. CalcoloSG83UAS reads positions 4
   * and 8 to 10 of this vector.
   */
  public Vector getRegressione() throws Exception {
	  Vector reg = new Vector();
	  try{
	  
	  // Each elemento holds one regression variable before it is appended and stored.
	  double elemento1 = 0;
	  double elemento2 = 0;
	  double elemento3 = 0;
	  double elemento4 = 0;
	  double elemento5 = 0;
	  double elemento6 = 0;
	  double elemento7 = 0;
	  double elemento8 = 0;
	  double elemento9 = 0;
	  double elemento10 = 0;
	  double elemento11 = 0;
	  double elemento12 = 0;

	  // The result is passed through max with 0.
	  elemento1 = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"),0);
	  reg.addElement(new Double(elemento1));	
	  // For each variable, the value is set in the model under its name before addRegr receives
	  // getModel of that same name. The vector position and the name must stay paired, because the
	  // subclass picks positions by index.
	  setValueInAlvirexModel("CvProd", elemento1);
	  addRegr(getModel("CvProd"));
	  elemento2 = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")+getDoubleValue("F01601")-getDoubleValue("F01301"),0);
	  reg.addElement(new Double(elemento2));
	  setValueInAlvirexModel("CvAcq", elemento2);
	  addRegr(getModel("CvAcq"));
	  // Extends elemento2 with F01901 and X00201, and subtracts X00101 along with F01301.
	  elemento3 = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")+getDoubleValue("F01901")+getDoubleValue("F01601")+getDoubleValue("X00201")-getDoubleValue("F01301")-getDoubleValue("X00101"),0);
	  reg.addElement(new Double(elemento3));
	  setValueInAlvirexModel("CvLavDip", elemento3);
	  addRegr(getModel("CvLavDip"));
	  // Built from the same terms as elemento3's labour and services part, without the max against
	  // 0, so this value can be negative.
	  elemento4 = getDoubleValue("F01901") + getDoubleValue("F01601") + getDoubleValue("X00201")-getDoubleValue("X00101");
	  reg.addElement(new Double(elemento4));	
	  setValueInAlvirexModel("SpAcqLavDip", elemento4);
	  addRegr(getModel("SpAcqLavDip"));
	  // Math.sqrt is taken only for a positive value, so zero or a negative amount yields 0
	  // instead of NaN.
	  elemento5 = (getDoubleValue("F02901") > 0) ? (Math.sqrt(getDoubleValue("F02901"))) : 0;
	  reg.addElement(new Double(elemento5));
	  // The model receives the raw F02901, not the square root placed in the vector.
	  setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
	  addRegr(getModel("Beni"));
	  elemento6 = getDoubleValue("F01901") + getDoubleValue("X00201")-getDoubleValue("X00101");
	  reg.addElement(new Double(elemento6));	
	  setValueInAlvirexModel("SpeseLavDip", elemento6);
	  addRegr(getModel("SpeseLavDip"));
	  elemento7 = getDoubleValue("F01601");
	  reg.addElement( new Double(elemento7));	
	  setValueInAlvirexModel("SpesAcquServ", elemento7);
	  addRegr(getModel("SpesAcquServ"));
	  // When A01101 is 0, the A00701 and A00901 counts are simply added. Otherwise A01101 minus 1
	  // is added as well; for example, 2, 1 and 3 give 2+1+3-1=5.
	  elemento8 =   (getDoubleValue("A01101")==0) ?
			  getDoubleValue("A00701") + getDoubleValue("A00901"):
			  getDoubleValue("A00701") + getDoubleValue("A00901") + getDoubleValue("A01101") - 1;
	  reg.addElement(new Double(elemento8));	
	  // The (int) cast truncates toward zero in the model, while the vector keeps the double.
	  setValueInAlvirexModel("SociPrevAssoPrevCollFami", (int)elemento8);
	  addRegr(getModel("SociPrevAssoPrevCollFami"));

      // The names m7601, m7801 and m7701 are kept from the field codes listed in getAD.
      double m7601 = 0 ; // esclusivi
      double m7801 = 0 ; // bar
      double m7701 = 0 ; // altri

      // giro i quadri multipli
      for (int i = 0 ; i < posizione.getNumeroQuadriMultipli() ; i++) {

        // This loop reads columns 6, 11 and 12, a different set from the one in getAD. The same
        // parsing failures apply here.
        m7601 += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                elementAt(6))).doubleValue() ;

         m7701 += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                elementAt(11))).doubleValue() ;

          m7801 += Double.valueOf((String)(posizione. getQuadroMultiplo(i,0).
                                  elementAt(12))).doubleValue() ;

      }

	  elemento9=m7601;
	  reg.addElement(new Double(elemento9));
	  setValueInAlvirexModel("TotaDestEsclAllFisiSporCope", (int)elemento9);
	  addRegr(getModel("TotaDestEsclAllFisiSporCope"));
	  elemento10=m7701;
	  reg.addElement(new Double (elemento10));	
	  setValueInAlvirexModel("TotaDestEsclCope", (int)elemento10);
	  addRegr(getModel("TotaDestEsclCope"));
	  // Combines the m7701 and m7801 totals in this slot; m7601 goes only into elemento9.
	  elemento11=m7701 + m7801;
	  reg.addElement(new Double (elemento11));	
	  setValueInAlvirexModel("TotaDestBar", (int)elemento11);
	  addRegr(getModel("TotaDestBar"));
	  elemento12 = getDoubleValue("E01701")+getDoubleValue("E01702")+getDoubleValue("E01801")+getDoubleValue("E01802");
	  reg.addElement(new Double(elemento12));
	  setValueInAlvirexModel("NumeVascFinoMetrChiu", (int)elemento12);
	  addRegr(getModel("NumeVascFinoMetrChiu"));
	  // elemento12 is reused for the last five variables. Each value is appended and stored before
	  // it is overwritten, so the reuse loses nothing.
	  elemento12 = getDoubleValue("E01901")+getDoubleValue("E01902");
	  reg.addElement(new Double(elemento12));	
	  setValueInAlvirexModel("NumeVascOltrMetrChiu", (int)elemento12);
	  addRegr(getModel("NumeVascOltrMetrChiu"));
	  elemento12 = getDoubleValue("E02001")+getDoubleValue("E02002");
	  reg.addElement(new Double(elemento12));	
	  setValueInAlvirexModel("CampCalcBaskPallAll", (int)elemento12);
	  addRegr(getModel("CampCalcBaskPallAll"));
	  // The E03902 value comes before E03901, and the order of these two slots follows that
	  // sequence.
	  elemento12 = getDoubleValue("E03902");
	  reg.addElement(new Double(elemento12));	
	  setValueInAlvirexModel("CampTennAllApe", (int)elemento12);
	  addRegr(getModel("CampTennAllApe"));
	  elemento12 = getDoubleValue("E03901");
	  reg.addElement(new Double(elemento12));	
	  setValueInAlvirexModel("CampTennAllChiu", (int)elemento12);
	  addRegr(getModel("CampTennAllChiu"));

    }catch(Exception ex){
    MetodiUtili.logEccezioni(ex);
    throw ex;
  }
	  
	  
	  return (reg);

  }
}
