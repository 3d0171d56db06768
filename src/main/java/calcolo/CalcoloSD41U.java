/*
 * Reads numbered form fields through the inherited getDoubleValue and packs them into ordered
 * Vectors of Double for one position. getAD copies most fields as they are, derives a few sums and
 * per-section totals, and scales three staff counts. getRegressione derives production value,
 * labour and service costs, a partner count and powers of the capital goods field, and stores the
 * first five with the model through setValueInAlvirexModel followed by addRegr. Entries carry no
 * names, so their meaning rests only on the order of the addElement calls. Both methods log and
 * swallow any exception, returning whatever was appended so far.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD41U extends Calcolo {

  public CalcoloSD41U( Posizione posizione ) {
    super( posizione );
  }

  /**
   * Passes the extra objects straight to the Calcolo constructor; this class adds no state of its
   * own.
   */
  public CalcoloSD41U( Posizione posizione, Object[] objects ) {
    super( posizione, objects );
  }

  /**
   * Builds the flat data vector: three scaled staff counts, four hour totals over the repeated
   * sections, then single or summed fields of sections C, D and E. When the section count is 0 to
   * 5 and nothing fails, the vector holds 87 entries.
   */
  public Vector getAD() throws Exception {
    Vector vettore = new Vector();
    double valore = 0.0;
    double valzuglie = 0.0;
    try {
      //addeli	addetti ULE
      valzuglie = this.getDoubleValue("A00301") / 312;
      vettore.addElement( new Double( valzuglie ) );
      // addeleu	addetti ULE
      valzuglie = this.getDoubleValue("A00401") / 312.0;
      vettore.addElement( new Double( valzuglie ) );
      // addua	addetti ULE
      valzuglie = this.getDoubleValue("A00501") / 312.0;
      vettore.addElement( new Double( valzuglie ) );
      // oreprolav	ore annue proprietario e familiari lavoranti
      int numQuadri = posizione.getNumeroQuadriMultipli();
      // Each repeated section holds its fields 14 numbers apart (B004, B018, B032, B046, B060 for
      // owner hours), and the branch for n sections adds the first n; with 3 sections the total is
      // B00401 + B01801 + B03201. A count of 0 appends 0.0, and only counts 0 to 5 append
      // anything, here and in the three chains that follow, which use the same stride starting
      // from B005, B007 and B009.
      if (numQuadri==0)
        vettore.addElement( new Double( 0.0 ) );
      else if (numQuadri==1)
          vettore.addElement( new Double( this.getDoubleValue( "B00401" ) ) );
      else if (numQuadri==2)
        vettore.addElement( new Double( this.getDoubleValue( "B00401" ) + this.getDoubleValue( "B01801" ) ) );
      else if (numQuadri==3)
        vettore.addElement( new Double( this.getDoubleValue( "B00401" ) + this.getDoubleValue( "B01801" ) +
                                        this.getDoubleValue( "B03201" ) ) );
      else if (numQuadri==4)
        vettore.addElement( new Double( this.getDoubleValue( "B00401" ) + this.getDoubleValue( "B01801" ) +
                                        this.getDoubleValue( "B03201" ) + this.getDoubleValue( "B04601" ) ) );
      else if (numQuadri==5)
        vettore.addElement( new Double( this.getDoubleValue( "B00401" ) + this.getDoubleValue( "B01801" ) +
                                        this.getDoubleValue( "B03201" ) + this.getDoubleValue( "B04601" ) +
                                        this.getDoubleValue( "B06001" ) ) );
      // oreprodi	ore annue prestate da dipendenti
      if (numQuadri==0)
        vettore.addElement( new Double( 0.0 ) );
      else if (numQuadri==1)
        vettore.addElement( new Double( this.getDoubleValue( "B00501" ) ) );
      else if (numQuadri==2)
          vettore.addElement( new Double( this.getDoubleValue( "B00501" ) + this.getDoubleValue( "B01901" ) ) );
      else if (numQuadri==3)
        vettore.addElement( new Double( this.getDoubleValue( "B00501" ) + this.getDoubleValue( "B01901" ) +
                                        this.getDoubleValue( "B03301" ) ) );
      else if (numQuadri==4)
        vettore.addElement( new Double( this.getDoubleValue( "B00501" ) + this.getDoubleValue( "B01901" ) +
                                        this.getDoubleValue( "B03301" ) + this.getDoubleValue( "B04701" ) ) );
      else if (numQuadri==5)
        vettore.addElement( new Double( this.getDoubleValue( "B00501" ) + this.getDoubleValue( "B01901" ) +
                                        this.getDoubleValue( "B03301" ) + this.getDoubleValue( "B04701" ) +
                                        this.getDoubleValue( "B06101" ) ) );
      // orecoll  ore annue prestate da collaboratori
      if (numQuadri==0)
        vettore.addElement( new Double( 0.0 ) );
      else if (numQuadri==1)
        vettore.addElement( new Double( this.getDoubleValue( "B00701" ) ) );
      else if (numQuadri==2)
          vettore.addElement( new Double( this.getDoubleValue( "B00701" ) + this.getDoubleValue( "B02101" ) ) );
      else if (numQuadri==3)
        vettore.addElement( new Double( this.getDoubleValue( "B00701" ) + this.getDoubleValue( "B02101" ) +
                                        this.getDoubleValue( "B03501" ) ) );
      else if (numQuadri==4)
        vettore.addElement( new Double( this.getDoubleValue( "B00701" ) + this.getDoubleValue( "B02101" ) +
                                        this.getDoubleValue( "B03501" ) + this.getDoubleValue( "B04901" ) ) );
      else if (numQuadri==5)
        vettore.addElement( new Double( this.getDoubleValue( "B00701" ) + this.getDoubleValue( "B02101" ) +
                                        this.getDoubleValue( "B03501" ) + this.getDoubleValue( "B04901" ) +
                                        this.getDoubleValue( "B06301" ) ) );
      // orealt   ore annue prestate da altri
      if (numQuadri==0)
        vettore.addElement( new Double( 0.0 ) );
      else if (numQuadri==1)
        vettore.addElement( new Double( this.getDoubleValue( "B00901" ) ) );
      else if (numQuadri==2)
          vettore.addElement( new Double( this.getDoubleValue( "B00901" ) + this.getDoubleValue( "B02301" ) ) );
      else if (numQuadri==3)
        vettore.addElement( new Double( this.getDoubleValue( "B00901" ) + this.getDoubleValue( "B02301" ) +
                                        this.getDoubleValue( "B03701" ) ) );
      else if (numQuadri==4)
        vettore.addElement( new Double( this.getDoubleValue( "B00901" ) + this.getDoubleValue( "B02301" ) +
                                        this.getDoubleValue( "B03701" ) + this.getDoubleValue( "B05101" ) ) );
      else if (numQuadri==5)
        vettore.addElement( new Double( this.getDoubleValue( "B00901" ) + this.getDoubleValue( "B02301" ) +
                                        this.getDoubleValue( "B03701" ) + this.getDoubleValue( "B05101" ) +
                                        this.getDoubleValue( "B06501" ) ) );
      // From here on the fields come from single, non-repeated sections and are copied one per
      // entry unless a sum is taken.
      vettore.addElement( new Double( this.getDoubleValue( "C00601" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C00801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C01001" ) ) );
      // Three adjacent C fields collapse into one entry, so the vector has one slot for them, not
      // three.
      double costiprev = this.getDoubleValue( "C01101" ) + this.getDoubleValue( "C01201" ) +
          this.getDoubleValue( "C01301" );
      vettore.addElement( new Double( costiprev ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02001" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02401" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02501" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02601" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02701" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "C02801" ) ) );
      // Section D entries start here; from D029 up to D048 each row contributes its column 01 and
      // then its column 02 as two consecutive entries.
      vettore.addElement( new Double( this.getDoubleValue( "D00201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00401" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00501" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00601" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D00901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D01201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D01301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D01701" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D01901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D02001" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D02301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D02901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D02902" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03202" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03302" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03701" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03702" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03802" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D03902" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04001" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04002" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04302" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04401" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04402" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04501" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04502" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04601" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04602" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D04802" ) ) );
      // Rows D052 and D053 are merged into one entry, and D054 and D055 into the next, e.g. 10 and
      // 5 give 15.
      double psruga1 = this.getDoubleValue( "D05201" ) + this.getDoubleValue( "D05301" );
      vettore.addElement( new Double( psruga1 ) );
      double psruga2 = this.getDoubleValue( "D05401" ) + this.getDoubleValue( "D05501" );
      vettore.addElement( new Double( psruga2 ) );
      // After the merged rows, the remaining D fields are again copied one per entry.
      vettore.addElement( new Double( this.getDoubleValue( "D05701" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D05801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D05901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D06001" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D06101" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D06201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D06801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D07101" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D07201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "D07301" ) ) );
      // Section E fields are copied one per entry, except the three summed into contrac below.
      vettore.addElement( new Double( this.getDoubleValue( "E00301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E00401" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E00501" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E00701" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E00801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E00901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E01101" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E01301" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E01501" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E01801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E01901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E02001" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E02201" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E02501" ) ) );
      // E030, E031 and E032 are added into a single entry, so these three fields take one slot.
      double contrac = this.getDoubleValue( "E03001" ) + this.getDoubleValue( "E03101" ) +
          this.getDoubleValue( "E03201" );
      vettore.addElement( new Double( contrac ) );
      vettore.addElement( new Double( this.getDoubleValue( "E03401" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E03601" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E03801" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E03901" ) ) );
      vettore.addElement( new Double( this.getDoubleValue( "E04101" ) ) );
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    // After a logged failure the caller receives a shorter vector rather than an exception,
    // holding only the entries appended before the error.
    return vettore;
  }

  /**
   * Returns a new 14-element array on each call, so a caller may change it without affecting later
   * calls; the descriptions carry no codes, only their positions.
   */
  public String[] getDescrizioniGruppiOmogenei() {

    String [] desc=new String[]{
        "Imprese di piu' grandi dimensioni specializzate nella fabbricazione di attrezzature e sistemi ausiliari per l'industria elettronica",
        "Imprese di manutenzione, installazione e riparazione di apparecchi elettromedicali",
        "Imprese di piu' grandi dimensioni produttrici di sistemi di gestione e, produzione e controllo dei processi industriali",
        "Imprese specializzate nell'assemblaggio e manutenzione di computer e periferiche e sistemi di automazione d'ufficio",
        "Imprese produttrici di attrezzature e sistemi ausiliari per l'industria elettronica",
        "Imprese produttrici di sistemi di gestione, produzione e controllo dei processi industriali",
        "Imprese di installazione e manutenzione di apparecchi elettrici ed elettronici in conto proprio",
        "Imprese operanti in conto terzi specializzate nell'assemblaggio di schede elettroniche",
        "Imprese specializzate in servizi di manutenzione, assistenza e riparazione  di impianti radiotelevisivi e di amplificazione sonora",
        "Imprese specializzate nella fabbricazione di apparecchi elettromedicali e loro accessori",
        "Imprese specializzate nella lavorazione e manutenzione di componenti elettronici attivi e passivi",
        "Imprese operanti in conto terzi orientate alla progettazione, lavorazione e installazione di sistemi per l'automazione industriale",
        "Imprese operanti in conto terzi specializzate nella fabbricazione di componenti elettromeccanici",
        "Imprese di installazione e manutenzione di apparecchi elettrici ed elettronici in conto terzi"};
    return desc;

  }

  /**
   * Computes ten regression values in a fixed order; only the first five are also stored in the
   * model and registered, while the power, cap and logarithm entries exist only in the returned
   * vector.
   */
  public Vector getRegressione() throws Exception {
    //CVGK variabile regressione  VALORE DELLA PRODUZIONE
    Vector vettore = new Vector();
    try {
      double valore = 0.0;
      // Production value is F012 + F014 + F015 − F013, e.g. 100 + 20 + 5 − 30 = 95; the raw sum
      // stays in cvprod, so the cap and logarithm further down see a negative result too, while
      // the first entry and the model value come from max(cvprod, 0.0).
      double cvprod = this.getDoubleValue( "F01201" ) + this.getDoubleValue(
          "F01401") + this.getDoubleValue("F01501") - this.getDoubleValue("F01301");
      vettore.addElement( new Double( max( cvprod, 0.0 ) ) );
      // The value is stored under the key first and then getModel with the same key is passed to
      // addRegr; the same pair of calls repeats for each of the first five entries.
      this.setValueInAlvirexModel( "CvProd", max( cvprod, 0.0 ) );
      this.addRegr( getModel( "CvProd" ) );

      //SlavDip spese lavoro dipendente
      valore = getDoubleValue("F01901") - getDoubleValue("X00101") +
          getDoubleValue("X00201");
      vettore.addElement( new Double( valore ) );
      this.setValueInAlvirexModel( "SpeseLavDip", valore );
      this.addRegr( getModel( "SpeseLavDip" ) );

      //SacqSer spese acquisizioni servizi
      valore = getDoubleValue( "F01601" );
      vettore.addElement( new Double( valore ) );
      this.setValueInAlvirexModel( "SpeseAcqSer", valore );
      this.addRegr( getModel( "SpeseAcqSer" ) );

      //SociFam numero soci e familiari
      if (getDoubleValue("A01601") == 0) {
        valore = getDoubleValue("A01201") + getDoubleValue("A01401");
      }else
      valore = getDoubleValue("A01401") + getDoubleValue("A01601") - 1 +
          getDoubleValue("A01201");

      vettore.addElement( new Double( valore ) );
      // The model receives the count cast to int, which drops any fraction (2.7 becomes 2), while
      // the vector keeps the full double.
      this.setValueInAlvirexModel( "SociFam", (int) valore );
      this.addRegr( getModel( "SociFam" ) );

      //Beni
      valore = getDoubleValue("F02901");
      vettore.addElement( new Double( valore ) );
      this.setValueInAlvirexModel( "Beni", valore );
      this.addRegr( getModel( "Beni" ) );

      //Beni^0,5
      valore = 0.0;
      // Zero or negative capital goods leave the entry at 0.0 instead of NaN, which Math.sqrt and
      // Math.pow give for a negative base with a fractional exponent; with F029 = 10000 the three
      // power entries are 100, about 251.2 and about 1584.9.
      if (getDoubleValue("F02901") > 0)
        valore = Math.sqrt( getDoubleValue("F02901") );
      vettore.addElement( new Double( valore ) );

      //Beni^0,6
      valore = 0.0;
      if (getDoubleValue("F02901") > 0)
        valore = Math.pow( getDoubleValue("F02901") , 0.6);
      vettore.addElement( new Double( valore ) );

      //Beni^0,8
      valore = 0.0;
      if (getDoubleValue("F02901") > 0)
        valore = Math.pow( getDoubleValue("F02901"), 0.8);
      vettore.addElement( new Double( valore ) );

      //CVMAXG1   cvprod
      if (cvprod <= 1200000) {
        valore = cvprod;
      }
      else {
        valore = 1200000.0;
      }
      vettore.addElement( new Double( valore ) );

      //CV1   =LOG10(cvprod) log di base 10
      if (cvprod > 0) {
        // Base-10 logarithm taken from natural logarithms, so cvprod = 1000 gives about 3; zero or
        // negative cvprod gives 0 rather than NaN or negative infinity.
        valore = Math.log( cvprod ) / Math.log( 10.0 );
      }
      else
        valore = 0;
      vettore.addElement( new Double( valore ) );

    }
    catch (Exception e) {
      // A failure is logged and the partial vector returned; values already registered with
      // addRegr stay registered.
      MetodiUtili.logEccezioni(e);
    }
    return vettore;
  }

}
