/*
 * Builds the two numeric input lists for a second kind of position: getAD derives flags, counts
 * and 0–4 bands from the A, B and D fields, and getRegressione derives regression inputs from
 * getCvCond, the F fields and territorial clusters. Many getAD elements apply only when D00101 +
 * D00201 is above 49, and they split between one filled-in local unit and several. Elements are
 * appended to a Vector in a fixed order, so each index identifies its value. Any exception is
 * logged and the partial Vector is returned. getRegressione stores several values by name and
 * registers the matching models through addRegr.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM15B extends Calcolo {
   public CalcoloTM15B(final Posizione posizione) {
      super(posizione);
   }
   
   public CalcoloTM15B(final Posizione posizione, final Object[] modelliEsterni) {
      super(posizione, modelliEsterni);
   }
   
   /**
    * A new 13-element array is built on each call, and each index is the number of a group.
    */
   public String[] getDescrizioniGruppiOmogenei(){
	   String[] descrizioniGruppiOmogenei = new String[13];
	   
	   descrizioniGruppiOmogenei[0] = "Negozi orientati alla vendita di materiale fotografico di consumo e al servizio di sviluppo e stampa";
	   descrizioniGruppiOmogenei[1] = "Negozi specializzati in materiale fotografico di consumo, videocassette e batterie";
	   descrizioniGruppiOmogenei[2] = "Negozi con vendita prevalente di videocamere, cineprese, macchine fotografiche e accessori";
	   descrizioniGruppiOmogenei[3] = "Negozi di ottica con piu' punti vendita";
	   descrizioniGruppiOmogenei[4] = "Negozi di ottica di grandi dimensioni";
	   descrizioniGruppiOmogenei[5] = "Negozi con offerta rivolta prevalentemente ad una clientela \"non privata\"";
	   descrizioniGruppiOmogenei[6] = "Negozi di ottica di piccole dimensioni";
	   descrizioniGruppiOmogenei[7] = "Negozi di sviluppo e stampa di materiale fotografico";
	   descrizioniGruppiOmogenei[8] = "Negozi di fotografia con offerta estesa ai servizi fotografici e video riprese";
	   descrizioniGruppiOmogenei[9] = "Negozi di ottica di medie dimensioni";
	   descrizioniGruppiOmogenei[10] = "Negozi di ottica che si approvvigionano da/attraverso gruppi di acquisto, unioni volontarie, consorzi, cooperative, franchisor, affiliante";
	   descrizioniGruppiOmogenei[11] = "Negozi di foto-ottica di piccole dimensioni";
	   descrizioniGruppiOmogenei[12] = "Negozi inseriti in centri commerciali al dettaglio";
	   
	   return descrizioniGruppiOmogenei;
	}
   
   public Vector getAD() {
      final Vector v = new Vector();
      try {
         // Here units are counted on B00401 and B00701, while getRegressione counts them on
         // B00101, so the two methods can see different unit counts.
         final double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00401", "B00701"});
         final double dAD1 = getDoubleValue("D01701")+getDoubleValue("D01801")+getDoubleValue("D01901")+getDoubleValue("D02001");
         double numTecnici = 0;
         // The worker count is computed only when D00101 + D00201 is above 49; otherwise it stays
         // 0. The isCodFisc branch adds 1 and uses a different set of percentage fields. Days are
         // divided by 312 and percentages by 100.
         if ( isCodFisc() && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            numTecnici = 1 + ((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + ((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")) / 100);
         } else if( !isCodFisc() && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49)) {
            numTecnici = ((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312) + getDoubleValue("A00501") + ((getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100) + getDoubleValue("A01301");
         }
         // The flag is 1 only when exactly one unit is filled in and B01101 equals 2.
         if ( (unitaLocali == 1) && getDoubleValue("B01101") == 2 ) {
            v.addElement( new Double(1) );
         } else {
            v.addElement( new Double(0) );
         }
         
         v.addElement( new Double(getDoubleValue("D02101")) );
         v.addElement( new Double(getDoubleValue("D00901")) );
         v.addElement( new Double(getDoubleValue("D00301")) );
         // Each B-field surface is gated in two ways. One unit with the D sum above 49 takes the
         // single B value, and more than one unit takes the sum over all units. Any other case
         // gives 0, so at most one element of each pair is non-zero.
         if ( unitaLocali > 1 && (getDoubleValue("D00101")+getDoubleValue("D00201")) > 49 ) {
            v.addElement( new Double(getSommaUnitaLocali("B00401")) );
         } else {
            v.addElement( new Double(0) );
         }
         v.addElement( new Double(getDoubleValue("D01101")) );
         v.addElement( new Double(getDoubleValue("D00401")+getDoubleValue("D00501")+getDoubleValue("D00601")+getDoubleValue("D00701")) );
         v.addElement( new Double(dAD1) );
         // dAD1 is banded as [0,15] → 0, (15,30) → 1 and 30 or more → 2. For example, 15 gives 0,
         // 29.5 gives 1 and 30 gives 2.
         if( dAD1 >= 0 && dAD1 <= 15 ) {
            v.addElement( new Double(0) );
         } else if ( dAD1 > 15 && dAD1 < 30 ) {
            v.addElement( new Double(1) );
         } else if ( dAD1 >= 30 ) {
            v.addElement( new Double(2) );
         }
         if ( unitaLocali == 1 && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            v.addElement( new Double(getDoubleValue("B00401") ) );
         } else {
            v.addElement( new Double(0) );
         }
         if ( unitaLocali == 1 && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            v.addElement( new Double(getDoubleValue("B01201")) );
         } else {
            v.addElement( new Double(0) );
         }
         if ( unitaLocali == 1 && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            // The single-unit surface adds B14101, as does the multi-unit sum below.
            v.addElement( new Double(getDoubleValue("B00501")+getDoubleValue("B14101")) );
         } else {
            v.addElement( new Double(0) );
         }
         if ( unitaLocali > 1 && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            v.addElement( new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B14101")) );
         } else {
            v.addElement( new Double(0) );
         }
         // Raising the count to 1 depends on the same D sum above 49. When that sum is 49 or less,
         // numTecnici stays 0 and 0 is appended.
         if ( (numTecnici < 1) && (getDoubleValue("D00101")+getDoubleValue("D00201") > 49) ) {
            v.addElement( new Double(1) );
         } else {
            v.addElement( new Double(numTecnici) );
         }
         // The three bands that follow map a value onto 0–4: exactly 0 gives 0, (0,25] gives 1,
         // (25,50] gives 2, (50,75] gives 3, and above 75 gives 4. This one bands D01101, then
         // D00301 and D00901 follow, and each band comes after the raw value already appended
         // earlier.
         if ( getDoubleValue("D01101") == 0 ) {
            v.addElement( new Double(0) );
         } else if ( getDoubleValue("D01101") > 0 && getDoubleValue("D01101") <= 25 ) {
            v.addElement( new Double(1) );
         } else if ( getDoubleValue("D01101") > 25 && getDoubleValue("D01101") <= 50 ) {
            v.addElement( new Double(2) );
         } else if ( getDoubleValue("D01101") > 50 && getDoubleValue("D01101") <= 75 ) {
            v.addElement( new Double(3) );
         } else if ( getDoubleValue("D01101") > 75 ) {
            v.addElement( new Double(4) );
         }
         // D00101 + D00201 appears as a value in its own right here, between the D01101 and D00301
         // bands.
         v.addElement( new Double(getDoubleValue("D00101")+getDoubleValue("D00201")) );
         if ( getDoubleValue("D00301") == 0 ) {
            v.addElement( new Double(0) );
         } else if ( getDoubleValue("D00301") > 0 && getDoubleValue("D00301") <= 25 ) {
            v.addElement( new Double(1) );
         } else if ( getDoubleValue("D00301") > 25 && getDoubleValue("D00301") <= 50 ) {
            v.addElement( new Double(2) );
         } else if ( getDoubleValue("D00301") > 50 && getDoubleValue("D00301") <= 75 ) {
            v.addElement( new Double(3) );
         } else if ( getDoubleValue("D00301") > 75 ) {
            v.addElement( new Double(4) );
         }
         if ( getDoubleValue("D00901") == 0 ) {
            v.addElement( new Double(0) );
         } else if ( getDoubleValue("D00901") > 0 && getDoubleValue("D00901") <= 25 ) {
            v.addElement( new Double(1) );
         } else if ( getDoubleValue("D00901") > 25 && getDoubleValue("D00901") <= 50 ) {
            v.addElement( new Double(2) );
         } else if ( getDoubleValue("D00901") > 50 && getDoubleValue("D00901") <= 75 ) {
            v.addElement( new Double(3) );
         } else if ( getDoubleValue("D00901") > 75 ) {
            v.addElement( new Double(4) );
         }
      } catch (final Exception e) {
         MetodiUtili.logEccezioni( e);
      }
      return v;
   }
   
   /**
    * Unlike the A variant, no element is read back from the Vector; each derived value comes from
    * the local m_CV.
    */
   public Vector getRegressione() {
      final Vector v = new Vector();
      try {
         // The cluster array supplies indexes 0, 3, 2 and 4 for the two per-unit shares and is
         // passed to impostaTerrPonderata before any model value is set.
         final double[] clustersAree_30 = getClustersTerritoriali( "comtr.txt", new String[]{"B00101"}, false, false );
         impostaTerrPonderata( clustersAree_30 );
         
         // Each setValueInAlvirexModel call is followed by addRegr on the model with the same
         // name. This model is named "CV" in upper case, while the A variant uses "Cv".
         setValueInAlvirexModel( "CostoProdSer", getDoubleValue("F01501" ) );
         addRegr( getModel( "CostoProdSer" ) );
         
         final double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00101"});
         
         final double m_CV = getCvCond();
         setValueInAlvirexModel( "CV", m_CV );
         addRegr( getModel( "CV" ) );
         
         setValueInAlvirexModel( "SpeseAcqSer", getDoubleValue("F01601") );
         addRegr( getModel( "SpeseAcqSer" ) );
         
         final double speseLavDip = calcolaAbbattimentoF12();
         setValueInAlvirexModel( "SpeseLavDip", speseLavDip );
         addRegr( getModel( "SpeseLavDip" ) );
         
         v.addElement( new Double(m_CV) );
         
         // Both shares give 0 when no unit is filled in on B00101. Otherwise m_CV is scaled by the
         // cluster share per unit, for example clusters 0 + 3 = 0.5 over 2 units with m_CV 10000
         // gives 2500.
         if( unitaLocali == 0 ) {
            v.addElement( new Double(0.0) );
         } else {
            v.addElement( new Double( m_CV * (clustersAree_30[0] + clustersAree_30[3]) / unitaLocali ) );
         }
         
         if( unitaLocali == 0 ) {
            v.addElement( new Double(0.0) );
         } else {
            v.addElement( new Double( m_CV * (clustersAree_30[2] + clustersAree_30[4]) / unitaLocali ) );
         }
         // These twelve capped copies of m_CV become elements 3–14. For example, an m_CV of 60000
         // gives 20000, 23000, 29000, 30000, 45000 and 50000, then 60000 for each of the remaining
         // six caps.
         v.addElement( new Double(Math.min( m_CV, 20000.0 )));
         v.addElement( new Double(Math.min( m_CV, 23000.0 )));
         v.addElement( new Double(Math.min( m_CV, 29000.0 )));
         v.addElement( new Double(Math.min( m_CV, 30000.0 )));
         v.addElement( new Double(Math.min( m_CV, 45000.0 )));
         v.addElement( new Double(Math.min( m_CV, 50000.0 )));
         v.addElement( new Double(Math.min( m_CV, 72000.0 )));
         v.addElement( new Double(Math.min( m_CV, 80000.0 )));
         v.addElement( new Double(Math.min( m_CV, 120000.0 )));
         v.addElement( new Double(Math.min( m_CV, 150000.0 )));
         v.addElement( new Double(Math.min( m_CV, 260000.0 )));
         v.addElement( new Double(Math.min( m_CV, 280000.0 )));
         // calcolaAbbattimentoF12 is called again here instead of reusing speseLavDip; the next
         // element leaves that term out.
         v.addElement( new Double( getDoubleValue("F01501") + calcolaAbbattimentoF12() + getDoubleValue("F01601") ));
         v.addElement( new Double( getDoubleValue("F01501") + getDoubleValue("F01601") ) );
         v.addElement( new Double(getDoubleValue("F02901")));
         setValueInAlvirexModel( "Beni", getDoubleValue("F02901") );
         addRegr( getModel( "Beni" ) );
         v.addElement( new Double(speseLavDip) );
         // These three values are appended without being stored in the model, and getColNew comes
         // before getSociNew, the reverse of the A variant.
         v.addElement( new Double(getSociFam(3)) );
         v.addElement( new Double(getColNew(3)) );
         v.addElement( new Double(getSociNew(3)) );
      } catch (final Exception e) {
         MetodiUtili.logEccezioni( e);
      }
      return v;
   }
}
