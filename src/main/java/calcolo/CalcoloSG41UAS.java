/*
 * Rescales a coefficient vector for the SG41U study. Each coefficient is copied unchanged except
 * those at positions 4, 5 and 6, which are multiplied by a power of F02901 divided by element 1 of
 * the vector that convertiFattoriCorrettivi builds from the correction coefficients.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * classe di calcolo as studi di settore
 * inserisce la specializzazione del calcolo degli studi di settore
 */

public class CalcoloSG41UAS extends CalcoloSG41U
{

  public CalcoloSG41UAS(Posizione posizione)
  {
    super(posizione);
  }
  public CalcoloSG41UAS(Posizione posizione,Object [] b)
  {super(posizione,b);}

  /**
   * Positions 4, 5 and 6 are where getRegressione's F branch puts F02901 to the powers 0.6, 0.8
   * and 0.9; the exponents here, 0.4, 0.2 and 0.1, complete each of them to 1. Example: F02901 =
   * 320000 with a mean of 10000 gives a ratio of 32, so position 5 becomes coefficient * 2.
   */
  public java.util.Vector getRegressioneAS(Vector vettCoeffImm,Vector vettCoeffCorr, boolean freq) throws Exception
  {
    Vector dummy=new Vector();
    double mediaRitenuteD00901=
                ((Double)convertiFattoriCorrettivi(vettCoeffCorr).elementAt(1)).doubleValue();
    double costoAcqBeniStrF02901= getDoubleValue("F02901");
    Vector results= new Vector();
    for(int i=0;i<vettCoeffImm.size();i++)
    {
      switch(i)
      {
        // A mean of zero or less leaves the coefficient unchanged, so there is no division by
        // zero.
        case 4: if(mediaRitenuteD00901>0)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(java.lang.Math.pow(((costoAcqBeniStrF02901/mediaRitenuteD00901)),0.4))));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                break;
        case 5: if(mediaRitenuteD00901>0)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(java.lang.Math.pow(((costoAcqBeniStrF02901/mediaRitenuteD00901)),0.2))));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                break;
        case 6: if(mediaRitenuteD00901>0)
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(java.lang.Math.pow(((costoAcqBeniStrF02901/mediaRitenuteD00901)),0.1))));
                else
                results.addElement(new Double(((Double)vettCoeffImm.elementAt(i)).doubleValue()*(1)));
                break;
        default:
                // Every element must be a Double, or the cast throws; the exception propagates
                // because this method has no catch.
                results.addElement((Double)vettCoeffImm.elementAt(i));
                break;
      }
    }
    return results;
  }

}
