/*
 * Adds getRegressioneAS to the CalcoloSM41U calculation. It turns the territorial vector into two
 * correction factors and returns a new vector in which positions 3, 6, 7 and 8 of the regressors
 * are rescaled and every other position is copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM41UAS extends CalcoloSM41U
{
	public CalcoloSM41UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloSM41UAS(Posizione pos,Object[] regs)
	{
		super(pos,regs);
	}

	public Vector getRegressioneAS(Vector Regressori,Vector Terr,boolean isAgriturismo) throws Exception
	{
		Vector ret = new Vector();
		Vector FattoriCorrettivi = convertiFattoriCorrettivi(Terr);
		// Index 0 of the converted factors rescales positions 6 to 8; index 1 rescales position 3
		// together with the F02901 value.
		double normalizzatoreSpese = ((Double)FattoriCorrettivi.elementAt(0)).doubleValue();
		double normalizzatoreBeni = ((Double)FattoriCorrettivi.elementAt(1)).doubleValue();
		// The first regressor acts as the alternative cap in positions 6 to 8.
		double cv = ((Double)Regressori.elementAt(0)).doubleValue();
		double Beni = getDoubleValue("F02901");
		Vector Agenti = new Vector();
		for(int i=0;i<Regressori.size();i++)
		{
			switch(i)
			{
				// Multiplied by the square root of F02901 over the factor, so 40000 over 10000
				// gives a multiplier of 2. A factor of zero or less leaves the value unchanged.
				case 3:
					if(normalizzatoreBeni>0)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*Math.sqrt(Beni/normalizzatoreBeni)));
					else
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*1));
					break;
				// Positions 6, 7 and 8 share one rule, with caps 135000, 150000 and 263000. A
				// factor at or under the cap keeps the value; otherwise it is multiplied by the
				// larger of cap and cv, divided by the factor. With factor 270000 and cv 100000,
				// position 6 is halved.
				case 6:
					if(normalizzatoreSpese<=135000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*1));
					else if(cv<=135000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(135000/normalizzatoreSpese)));
					else
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(cv/normalizzatoreSpese)));
					break;
				case 7:
					if(normalizzatoreSpese<=150000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*1));
					else if(cv<=150000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(150000/normalizzatoreSpese)));
					else
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(cv/normalizzatoreSpese)));
					break;
				case 8:
					if(normalizzatoreSpese<=263000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*1));
					else if(cv<=263000)
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(263000/normalizzatoreSpese)));
					else
						Agenti.addElement(new Double(((Double)Regressori.elementAt(i)).doubleValue()*(cv/normalizzatoreSpese)));
					break;
				default: Agenti.addElement((Double)Regressori.elementAt(i));
			}
		}
		return Agenti;
	}
}
