/*
 * Reuses the CalcoloTG72B calculations and adds a method that returns a copy of a given vector.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG72BAS extends CalcoloTG72B
{
    public CalcoloTG72BAS(Posizione currentPos)
    {
        super(currentPos);
    }

    public CalcoloTG72BAS(Posizione currentPos, Object parametri[])
    {
        super(currentPos, parametri);
    }

    /**
     * Returns a new Vector with the first argument's elements in the same order; a non-Double
     * element makes the cast throw ClassCastException, which propagates to the caller.
     */
    public Vector getRegressioneAS(Vector vector, Vector vector1, boolean flag)
        throws Exception
    {
        Vector vector2 = new Vector();
        for(int i = 0; i < vector.size(); i++)
            vector2.addElement((Double)vector.elementAt(i));

        return vector2;
    }
}
