/*
 * Builds the two numeric input lists for one business position: getAD collects indicators from the
 * A, B and D fields, and getRegressione collects regression inputs from the F fields and
 * territorial clusters. Both methods read values through inherited accessors on the Posizione
 * passed to the constructor. Each method appends to a fresh Vector in a fixed order, so the
 * position of an element is its identity. If any step throws, the exception is logged and the
 * elements appended up to that point are returned. getRegressione also stores several values by
 * name through setValueInAlvirexModel and passes the matching named model to addRegr.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM15A extends Calcolo {
   public CalcoloTM15A(final Posizione posizione) {
      super(posizione);
   }
   
   public CalcoloTM15A(final Posizione posizione, final Object[] modelliEsterni) {
      super(posizione, modelliEsterni);
   }
   
   /**
    * Each call builds a new 15-element array, so callers may change it freely; the array index is
    * the group number in the order listed.
    */
   public String[] getDescrizioniGruppiOmogenei(){
	   String[] descrizioniGruppiOmogenei = new String[15];
	   
	   descrizioniGruppiOmogenei[0] = "Negozi di oreficeria e gioielleria di propria produzione";
	   descrizioniGruppiOmogenei[1] = "Negozi con offerta prevalente di gioielleria";
	   descrizioniGruppiOmogenei[2] = "Negozi di orologi di fascia media-economica";
	   descrizioniGruppiOmogenei[3] = "Negozi con offerta prevalente di orologi di alta e di altissima gamma";
	   descrizioniGruppiOmogenei[4] = "Negozi localizzati in centri commerciali";
	   descrizioniGruppiOmogenei[5] = "Negozi con offerta prevalente di oggettistica in materiale prezioso e monili in argento";
	   descrizioniGruppiOmogenei[6] = "Negozi di piccole dimensioni con un'ampia gamma di merceologie in assortimento";
	   descrizioniGruppiOmogenei[7] = "Negozi di grandi dimensioni con vasto assortimento di prodotti";
	   descrizioniGruppiOmogenei[8] = "Laboratori di riparazione e restauro di orologi";
	   descrizioniGruppiOmogenei[9] = "Negozi di argenteria";
	   descrizioniGruppiOmogenei[10] = "Laboratori di riparazione e restauro di gioielli e oreficeria";
	   descrizioniGruppiOmogenei[11] = "Negozi con offerta prevalente di articoli di oreficeria a cartellino";
	   descrizioniGruppiOmogenei[12] = "Negozi con offerta prevalente di articoli di oreficeria a peso";
	   descrizioniGruppiOmogenei[13] = "Negozi di medie dimensioni con vasto assortimento di prodotti";
	   descrizioniGruppiOmogenei[14] = "Negozi in franchising/affiliazione o associati a gruppi di acquisto";
	   
	   return descrizioniGruppiOmogenei;
	}
   
   /**
    * Up to 22 elements, appended in a fixed order: the worker count, then B-field surfaces summed
    * over the local units, a flag from the largest unit, and then D-field values with one 0–4
    * band.
    */
   public Vector getAD() {
      final Vector v = new Vector();
      try {
         double numTecnici;
         // A-field days are divided by 312 and the percentage-style fields by 100, so both become
         // worker units. The isCodFisc branch adds 1 for the owner and uses a different set of
         // percentage fields. For example, with isCodFisc true, A00101 = 624 and every other field
         // at 0, the result is 1 + 2 = 3.
         if ( isCodFisc() ) {
            numTecnici = 1 + ((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + ((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")) / 100);
         } else {
            numTecnici = ((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + ((getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100) + getDoubleValue("A01301");
         }
         
         // Unita' locale con la maggiore superficie complessiva (B00301 + B00601)
         double maxSuperficieNonLav = 0;
         // position stays 0 when there are no repeated units, so the read after the loop always
         // targets unit 0 in that case.
         int position = 0, multipli = posizione.getNumeroQuadriMultipli();
         for ( int j = 0; j < multipli; j++ ) {
            // An empty or non-numeric surface string is read as 0.
            final double supNonLavABIS = parseSuperficie(posizione.getQuadroMultiplo(j,0).elementAt(getIndice("B00301")));
            final double supComplLavB = parseSuperficie(posizione.getQuadroMultiplo(j,0).elementAt(getIndice("B00601")));
            // Because the test is >= and not >, on a tie the later unit wins. For example, totals
            // of 80, 120 and 120 select index 2.
            if ( (supNonLavABIS + supComplLavB) >= maxSuperficieNonLav ) {
               maxSuperficieNonLav = supNonLavABIS + supComplLavB;
               position = j;
            }
         }
         // B01101 is read from block 2 of the chosen unit, not block 0, and element 5 compares it
         // with 2.
         final double atecoPrevalente = getDoubleValue((String)posizione.getQuadroMultiplo(position,2).elementAt(getIndice("B01101")));
         
         // Values below 1, including the 0 that the non-isCodFisc formula gives on empty input,
         // are raised to 1.
         if ( numTecnici < 1 )
            v.addElement(new Double(1));
         else
            v.addElement(new Double(numTecnici));
         
         v.addElement( new Double(getSommaUnitaLocali("B00301")) );
         // The surface totals at this line and the next add one single-value B field to the sum
         // over all units.
         v.addElement( new Double(getSommaUnitaLocali("B00401")+getDoubleValue("B14101")) );
         v.addElement( new Double(getSommaUnitaLocali("B00601")+getDoubleValue("B14301")) );
         v.addElement( new Double(getSommaUnitaLocali("B00701")) );
         if ( atecoPrevalente == 2 )
            v.addElement( new Double(1) );
         else
            v.addElement( new Double(0) );
         v.addElement( new Double(getSommaUnitaLocali("B01201")) );
         
         v.addElement( new Double(getDoubleValue("D00101")+getDoubleValue("D00201")) );
         v.addElement( new Double(getDoubleValue("D00301")+getDoubleValue("D00401")) );
         double dAD4 = getDoubleValue("D00301")+getDoubleValue("D00401");
         // D00301 + D00401 becomes a 0–4 band: exactly 0 gives 0, (0,25] gives 1, (25,50] gives 2,
         // (50,75] gives 3, and above 75 gives 4. For example, a sum of 50 gives 2 and 50.5 gives
         // 3.
         if ( dAD4 == 0 ) {
            v.addElement( new Double( 0 ) );
         } else if ( dAD4 > 0 && dAD4 <= 25 ) {
            v.addElement( new Double( 1 ) );
         } else if ( dAD4 > 25 && dAD4 <= 50 ) {
            v.addElement( new Double( 2 ) );
         } else if ( dAD4 > 50 && dAD4 <= 75 ) {
            v.addElement( new Double( 3 ) );
         } else if ( dAD4 > 75 ) {
            v.addElement( new Double( 4 ) );
         }
         v.addElement( new Double(getDoubleValue("D00501")) );
         v.addElement( new Double(getDoubleValue("D00601")) );
         v.addElement( new Double(getDoubleValue("D00701")) );
         v.addElement( new Double(getDoubleValue("D00801")) );
         v.addElement( new Double(getDoubleValue("D00901")) );
         v.addElement( new Double(getDoubleValue("D01001")) );
         v.addElement( new Double(getDoubleValue("D01201")) );
         v.addElement( new Double(getDoubleValue("D01301")) );
         v.addElement( new Double(getDoubleValue("D02001")) );
         v.addElement( new Double(getDoubleValue("D03001")) );
         v.addElement( new Double(getDoubleValue("D03501")) );
      } catch (final Exception e) {
         // Anything thrown above ends the method here, so the caller gets a shorter Vector instead
         // of an exception.
         MetodiUtili.logEccezioni( e);
      }
      return v;
   }
   
   /**
    * Each regression variable is appended to the vector, and some are also registered in the model
    * via setValueInAlvirexModel and addRegr.
    */
   public Vector getRegressione() {
      // Later elements read earlier ones back by index, so elements 0 and 1 must stay at the
      // front.
      final Vector v = new Vector();
      try {
         // The cluster array is read at indexes 0, 2, 3 and 4 further down. It is passed to
         // impostaTerrPonderata before any model value is set.
         final double[] clustersAree_30 = getClustersTerritoriali( "comtr.txt", new String[]{"B00101"}, false, false );
         impostaTerrPonderata( clustersAree_30 );
         final double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00101"});
         // This is computed once and used both for the model value and for element 12.
         final double speseLavDip = calcolaAbbattimentoF12();
         setValueInAlvirexModel( "SpeseLavDip", speseLavDip );
         addRegr( getModel( "SpeseLavDip" ) );
         
         v.addElement( new Double(getCvCond()) );
         setValueInAlvirexModel( "Cv", getCvCond() );
         addRegr( getModel( "Cv" ) );
         // The floor of 1 keeps log10 at or above 0. A getCvCond of 0 or less gives log10(1) = 0.
         final double max = Math.max( 1, ((Double)v.elementAt(0)).doubleValue() );
         v.addElement( new Double(log10( max ) ) );
         // This scales element 1, the logarithm, by the share of clusters 2 and 4 per local unit.
         // A unit count of 0 gives 0 instead of a division by zero.
         if ( unitaLocali > 0 )
            v.addElement( new Double(((Double)v.elementAt(1)).doubleValue() * (clustersAree_30[2] + clustersAree_30[4]) / unitaLocali) );
         else
            v.addElement( new Double(0) );
         // These six capped copies of element 0 become elements 3–8. For example, with getCvCond
         // at 27000 they are 20000, 25000, 27000, 27000, 27000 and 27000.
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 20000 )));
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 25000 )));
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 30000 )));
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 35000 )));
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 40000 )));
         v.addElement( new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 50000 )));
         v.addElement(new Double( getDoubleValue("F01601") + getDoubleValue("F01501") ));
         
         // The two F fields added together in element 9 are also stored as two separate model
         // values.
         setValueInAlvirexModel( "SpeseAcqSer", getDoubleValue("F01601" ) );
         addRegr( getModel( "SpeseAcqSer" ) );
         setValueInAlvirexModel( "CostoProdSer", getDoubleValue("F01501" ) );
         addRegr( getModel( "CostoProdSer" ) );
         
         v.addElement(new Double(getDoubleValue("F02901")));
         setValueInAlvirexModel( "Beni", getDoubleValue("F02901" ) );
         addRegr( getModel( "Beni" ) );
         v.addElement(new Double(speseLavDip));
         v.addElement(new Double(getSociFam(3)));
         setValueInAlvirexModel( "SociFamPerc", getSociFam(3) );
         addRegr( getModel( "SociFamPerc" ) );
         v.addElement(new Double(getSociNew(3)));
         setValueInAlvirexModel( "SociNewPerc", getSociNew(3) );
         addRegr( getModel( "SociNewPerc" ) );
         v.addElement(new Double(getColNew(3)));
         setValueInAlvirexModel( "ColNew", getColNew(3) );
         addRegr( getModel( "ColNew" ) );
         // The last two elements scale element 0, not element 1, by clusters 0+3 and by clusters
         // 2+4 per local unit, with 0 when no unit is filled in.
         if ( unitaLocali > 0 )
            v.addElement( new Double(((Double)v.elementAt(0)).doubleValue() * (clustersAree_30[0] + clustersAree_30[3]) / unitaLocali) );
         else
            v.addElement( new Double(0) );
         if ( unitaLocali > 0 )
            v.addElement( new Double(((Double)v.elementAt(0)).doubleValue() * (clustersAree_30[2] + clustersAree_30[4]) / unitaLocali) );
         else
            v.addElement( new Double(0) );
      } catch (final Exception e) {
         MetodiUtili.logEccezioni( e);
      }
      return v;
   }
   
   /**
    * A non-String value throws ClassCastException and null throws NullPointerException. Both are
    * caught and read as 0, as are blank or non-numeric text.
    */
   private static double parseSuperficie(final Object valore) {
      try {
         return Double.parseDouble(((String)valore).trim());
      } catch (final Exception e) {
         return 0;
      }
   }
}
