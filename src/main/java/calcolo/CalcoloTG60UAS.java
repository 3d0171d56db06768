/*
 * Extends CalcoloTG60U to adjust a vector of regression values for the AS calculation.
 * getRegressioneAS copies each input value in order into a new vector and rescales only index 4,
 * using F02901 and a surface factor taken from the converted parameters.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG60UAS extends CalcoloTG60U
{  
  public CalcoloTG60UAS(Posizione posizione )
  {
    super(posizione);
  }

  public CalcoloTG60UAS(Posizione posizione, Object[] param )
  {
    super(posizione, param);
  }

  public Vector getRegressioneAS(Vector valori, Vector vParam, boolean ris_Grezzo) throws Exception
  {
    Vector vRisultato = new Vector();

    Vector vFattori         = convertiFattoriCorrettivi(vParam);

    double daF02903         = 0.0;
    // The surface factor is the second element of the converted factor vector and must be a
    // Double.
    double daTsuper         = ((Double)vFattori.elementAt(1)).doubleValue();
    double daCs             = 0.0;
    double daF02901         = getDoubleValue("F02901");

    // Calcolo l'AS480(2)

    Vector vDati = new Vector();

    for (int i=0; i<valori.size(); i++)
    {
      switch (i)
      {
        case 4: // LOG AS reg lineare 480s
          // Both values must exceed 1 or the entry passes through unchanged; the factor is F02901
          // over Tsuperficie times the ratio of their log10 values.
          if ((daF02901 > 1) && (daTsuper > 1))
          {
                          // LOG AS reg lineare 480s(2)=LOG AS reg lineare 480s*(F02901/Tsuperficie*LOG Tsuperficie/LOG F02901)
            vDati.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (daF02901 / daTsuper * log10(daTsuper) / log10(daF02901))));
          }
          else
          {
            // LOG AS reg lineare 480s(2)
            vDati.addElement(new Double(((Double)valori.elementAt(i)).doubleValue()));
          }
          break;
        default:
           // Every other index is copied as is.
           vDati.addElement((Double)valori.elementAt(i));
          break;
      }
    }
    // The result has the same size and order as valori.
    return vDati;
  }
}
