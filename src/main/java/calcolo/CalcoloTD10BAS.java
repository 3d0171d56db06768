/*
 * Extends the base calculation with getRegressioneAS, which takes a regression vector laid out as
 * getRegressione builds it and returns a vector of the same length in which selected entries are
 * rescaled. Capped entries 1 to 3 are rescaled by comparing the firm's own value with the study
 * value at index 0 against each cap. The F02901 power and logarithm entries are rescaled by powers
 * of the ratio between F02901 and a corrective factor. Unlike the base methods, exceptions
 * propagate to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD10BAS extends CalcoloTD10B {

	public CalcoloTD10BAS(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTD10BAS(Posizione posizione, Object[] parametri)
	{
		super(posizione, parametri);
	}

	public Vector getRegressioneAS( Vector regr, Vector ponderate, boolean applicaVincoli ) throws Exception
  {
    Vector risultato = new Vector();
    // After conversion, index 5 supplies the firm value compared against the caps, index 1 the
    // divisor for the F02901 ratios, and index 2 a Vector of double[] pairs keyed by progressivo.
    ponderate = convertiFattoriCorrettivi( ponderate );
    double f12Impresa = ( (Double) ponderate.elementAt(5) ).doubleValue();
    double var1 = ( (Double) ponderate.elementAt(1) ).doubleValue();
    double f02901 = getDoubleValue("F02901");
    double valZonaT = 0;
    // The progressivo string is parsed as a double, so a non-numeric key throws
    // NumberFormatException. In the loop the last matching pair wins, and valZonaT stays 0 when
    // none matches.
    double progr = Double.valueOf( posizione.getChiave().getProgressivo() ).doubleValue();
		for( int i = 0 ; i < ( (Vector) ponderate.elementAt(2) ).size() ; i++ )
		{
			if( progr == ( ( (double[]) ( (Vector) ponderate.elementAt(2) ).elementAt(i) )[0] ) )
				valZonaT = ( ( (double[]) ( (Vector) ponderate.elementAt(2) ).elementAt(i) )[1] );
		}
    getRicavoStudioAS();
		// Index 0 of regr is the study value that getRegressione also caps into positions 1 to 3.
		double f12Studio = ((Double)regr.elementAt(0)).doubleValue();
		for( int i = 0; i < regr.size(); i ++ )
		{
			switch( i )
			{
				case 1:
					// The coefficient is kept when the firm is within the cap, scaled by cap/firm
					// when only the study is within it, and otherwise by study/firm. With firm
					// 30000 and study 10000 the factor is 0.5; with study 20000 it is about 0.667.
					// Division happens only when the firm value exceeds the cap, so the divisor is
					// positive.
					if( f12Impresa <= 15000 )
					{
						risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
					}
					else if( f12Studio <= 15000 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (15000d/f12Impresa) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (f12Studio/f12Impresa) ) );
          }
					break;
				case 2:
					// Same rule as position 1, with the 80000 cap.
					if( f12Impresa <= 80000 )
					{
						risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
					}
					else if( f12Studio <= 80000 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (80000d/f12Impresa) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (f12Studio/f12Impresa) ) );
          }
					break;
				case 3:
					// Same rule as position 1, with the 12000 cap.
					if( f12Impresa <= 12000 )
					{
						risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
					}
					else if( f12Studio <= 12000 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (12000d/f12Impresa) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (f12Studio/f12Impresa) ) );
          }
					break;
				case 7: // logaritmo di F02901
          // Both values must exceed 1 so that both logarithms are positive and the divisor is
          // nonzero. With f02901 = 1000 and var1 = 100, the factor is 10 × 2 / 3 ≈ 6.67.
          if( f02901 > 1 && var1 > 1 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * (f02901/var1) * log10(var1) / log10(f02901) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				case 8: // radice quadrata di F02901
          // The exponent is 1 minus the power used when the entry was built, here 0.5; requiring
          // var1 > 0 avoids dividing by zero.
          if( var1 > 0 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * Math.pow( (f02901/var1), 0.5) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				case 9: // potenza 0.3 di F02901
          if( var1 > 0 )
          {
            // The exponent 0.7 pairs with the 0.3 power; f02901 = 10000 and var1 = 100 give
            // 100^0.7 ≈ 25.1.
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * Math.pow( (f02901/var1), 0.7) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				case 10: // potenza 0.4 di F02901
          if( var1 > 0 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * Math.pow( (f02901/var1), 0.6) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				case 11: // potenza 0.8 di F02901
          if( var1 > 0 )
          {
            // The exponent 0.2 pairs with the 0.8 power; with the same inputs, 100^0.2 ≈ 2.51.
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * Math.pow( (f02901/var1), 0.2) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				case 14: // radice quadrata di F02901 per i cluster territoriali
          if( var1 > 0 )
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * Math.pow( (f02901/var1), 0.5) ) );
          }
          else
          {
            risultato.addElement( new Double( ( (Double) regr.elementAt(i) ).doubleValue() * 1 ) );
          }
          break;
				default:
					// Positions without a rule, such as 0, 4 to 6, 12 and 13, are passed through
					// as the same Double object.
					risultato.addElement( (Double)regr.elementAt(i) );
					break;
			}
		}
		return risultato;
	}

}
