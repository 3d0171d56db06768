/*
 * Turns the values held for one Posizione into the two numeric vectors this Calcolo subclass
 * supplies. getAD copies coded fields almost unchanged through getDoubleValue and
 * getSommaUnitaLocali, while getRegressione derives powers, percentage shares and
 * productivity-capped terms from them. getRegressione also sends a named subset of its inputs to
 * the model through setValueInAlvirexModel followed by addRegr, after first calling
 * impostaTerrPonderata with the territorial clusters. Both vectors are positional: an element's
 * meaning comes only from the order of the addElement calls, and later elements read earlier ones
 * by index. Any exception is logged and the vector built so far is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Subclass of Calcolo that supplies the group labels and the two input vectors for this model;
 * every field is read through inherited helpers and the class declares no fields of its own.
 */
public class CalcoloTD32U extends Calcolo
{

    /**
     * Builds the calculator for a single position, leaving all setup to the Calcolo constructor.
     */
    public CalcoloTD32U(Posizione posizione)
    {
        super(posizione);
    }


    /**
     * Same as the one-argument form but forwards the extra oggetti array to Calcolo as is; nothing
     * in this class reads it.
     */
    public CalcoloTD32U(Posizione posizione, Object[] oggetti)
    {
        super(posizione, oggetti);
    }


    /**
     * Returns the homogeneous-group labels as a new array on each call. The entries carry no code
     * of their own, so a label can only be matched to its group by its index, and inserting or
     * reordering one changes the label of every later group.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        return new String[]
                           {
                           "Imprese operanti in conto terzi specializzate nella produzione di parti di macchinari ed impianti di produzione in genere e sistemi e parti per la trasmissione del moto",
                           "Imprese integrate specializzate nella produzione di macchinari e parti per la metallurgia che effettuano servizi di manutenzione e riparazione",
                           "Imprese integrate specializzate nella produzione di utensili per macchine prevalentemente sinterizzati",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella produzione di macchinari e parti per la lavorazione della carta e cartone",
                           "Imprese terziste monocommittenti specializzate nell'assemblaggio",
                           "Imprese specializzate nella progettazione di prodotti finiti",
                           "Imprese con attivita' focalizzata nella riparazione ed installazione di macchinari e parti per la stampa e legatoria",
                           "Imprese integrate specializzate nella produzione e riparazione di macchinari e parti da miniera, cava e cantiere",
                           "Imprese integrate specializzate nella fabbricazione di prodotti finiti a marchio proprio",
                           "Imprese specializzate nella produzione di prodotti finiti con lavorazioni in plastica e gomma",
                           "Riparatori ed installatori di prodotti per il mercato domestico",
                           "Imprese operanti in conto terzi con trattamenti termici e superficiali effettuati internamente",
                           "Imprese integrate specializzate nella produzione di macchinari e parti ad uso agricolo",
                           "Imprese integrate di piu' grandi dimensioni specializzate nella produzione di prodotti finiti su catalogo",
                           "Produzione di macchinari e parti per la lavorazione del legno con processo produttivo parzialmente esternalizzato",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella produzione e riparazione di prodotti finiti",
                           "Imprese con attivita' focalizzata nella riparazione e manutenzione di macchinari e parti ad uso agricolo",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella produzione e riparazione di stampi con lavorazioni di precisione",
                           "Imprese operanti in conto terzi specializzate nella produzione di sistemi e parti per la trasmissione del moto",
                           "Imprese integrate specializzate nella produzione e riparazione di macchinari e parti per la lavorazione di minerali non metalliferi",
                           "Imprese integrate specializzate nella riparazione e fabbricazione di macchinari e parti per la lavorazione del legno",
                           "Imprese di piu' grandi dimensioni a ciclo parzialmente esternalizzato operanti in conto terzi specializzate nelle lavorazioni meccaniche di precisione",
                           "Imprese operanti in conto terzi specializzate nella produzione artigianale di stampi per lavorazioni plastiche e metalliche",
                           "Imprese integrate specializzate nella produzione e riparazione di prodotti finiti con trattamenti termici effettuati internamente",
                           "Imprese integrate specializzate nella produzione di prodotti finiti con parti in legno",
                           "Imprese operanti in conto terzi specializzate nella produzione di componentistica in acciaio",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella produzione e riparazione di macchinari e parti per la stampa e legatoria",
                           "Imprese a ciclo parzialmente esternalizzato operanti in conto terzi specializzate nelle lavorazioni di carpenteria",
                           "Imprese con attivita' focalizzata nell'installazione e riparazione",
                           "Imprese integrate specializzate nella fabbricazione, installazione e manutenzione di sistemi e parti per la gestione del vapore e dei liquidi",
                           "Imprese integrate operanti in conto terzi specializzate nella verniciatura",
                           "Imprese a ciclo parzialmente esternalizzato operanti in conto proprio specializzate nella produzione di prodotti in ottone per la canalizzazione di liquidi prevalentemente per il commercio all'ingrosso",
                           "Imprese integrate con attivita' focalizzata nella riparazione e manutenzione",
                           "Imprese integrate specializzate nella fabbricazione e manutenzione di macchinari e parti per lavorazione di materie plastiche e gomma",
                           "Imprese integrate con attivita' focalizzate nella manutenzione e fabbricazione di macchinari e parti ad uso tessile, cuoio, pelle e similari",
                           "Imprese a ciclo parzialmente esternalizzato operanti in conto terzi specializzate nelle lavorazioni meccaniche di precisione",
                           "Imprese integrate operanti in conto terzi specializzate nella fabbricazione e manutenzione di stampi per lavorazioni plastiche e metalliche con trattamenti termici effettuati internamente",
                           "Imprese integrate specializzate nella fabbricazione e manutenzione di macchinari e parti ad uso chimico",
                           "Imprese con attivita' focalizzata nella riparazione ed installazione di sistemi e parti per la conservazione di merce e prodotti",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella fabbricazione di prodotti finiti con affidamento a terzi dei servizi di manutenzione e riparazione",
                           "Piccole imprese specializzate nella riparazione e manutenzione",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella fabbricazione di componenti e prodotti finiti",
                           "Imprese integrate specializzate nella produzione di prodotti finiti con attivita' di verniciatura svolta internamente",
                           "Piccole imprese specializzate nella riparazione e manutenzione di sistemi e parti per il sollevamento ed il trasporto delle merci",
                           "Piccole imprese operanti in conto terzi specializzate nella produzione di semilavorati",
                           "Imprese integrate operanti in conto terzi specializzate nella fabbricazione di semilavorati e prodotti finiti per la carpenteria",
                           "Imprese integrate operanti in conto terzi specializzate nella fabbricazione artigianale di utensili per macchine",
                           "Imprese integrate operanti in conto proprio specializzate nella fabbricazione di utensili per macchine con marchio proprio",
                           "Imprese a ciclo parzialmente esternalizzato specializzate nella produzione di macchinari e parti per la lavorazione di minerali non metalliferi",
                           "Imprese integrate operanti in conto terzi specializzate nell'assemblaggio di prodotti finiti in lamiera",
                           "Imprese integrate specializzate nella produzione, manutenzione e riparazione di macchinari e parti per la lavorazione della carta e del cartone",
                           "Imprese operanti in conto terzi specializzate nella produzione di semilavorati in ottone per sistemi e parti per la canalizzazione e gestione liquidi"
                           };
    }


    /**
     * Builds the vector of raw inputs in a fixed order: one averaged A value, three B values, then
     * C, D and E fields as Double, with a few C answers turned into 0/1 flags. The annotation
     * silences the unchecked warnings raised by adding to a raw Vector.
     */
    @SuppressWarnings("unchecked")
    public Vector getAD()
    {
        // Raw Vector of Double whose index order is the only thing identifying each element, so
        // inserting or removing a line shifts every element after it.
        Vector vecValori = new Vector();
        // One try wraps every read, so the first call that throws ends the filling and the
        // elements already added are what the caller receives.
        try
        {
            // Element 0 adds the nine fields A00101 to A00901 and divides the total by 312; for
            // example fields summing to 624 give 2.0.
            vecValori.addElement(new Double((getDoubleValue("A00101")
                                             + getDoubleValue("A00201")
                                             + getDoubleValue("A00301")
                                             + getDoubleValue("A00401")
                                             + getDoubleValue("A00501")
                                             + getDoubleValue("A00601")
                                             + getDoubleValue("A00701")
                                             + getDoubleValue("A00801")
                                             + getDoubleValue("A00901")) / 312));
            // Elements 1 to 3 read B00401, B00501 and B00801 through getSommaUnitaLocali instead
            // of getDoubleValue, the same helper getRegressione uses for its last element.
            vecValori.addElement(new Double(getSommaUnitaLocali("B00401")));
            vecValori.addElement(new Double(getSommaUnitaLocali("B00501")));
            vecValori.addElement(new Double(getSommaUnitaLocali("B00801")));
            // From here the C fields are copied as read, without scaling, starting at element 4.
            vecValori.addElement(new Double(getDoubleValue("C01101")));
            vecValori.addElement(new Double(getDoubleValue("C01801")));
            vecValori.addElement(new Double(getDoubleValue("C02001")));
            vecValori.addElement(new Double(getDoubleValue("C02301")));
            vecValori.addElement(new Double(getDoubleValue("C02401")));
            vecValori.addElement(new Double(getDoubleValue("C02601")));
            vecValori.addElement(new Double(getDoubleValue("C02701")));
            vecValori.addElement(new Double(getDoubleValue("C00401")));
            vecValori.addElement(new Double(getDoubleValue("C00501")));
            // C00701 is split into two indicator elements: the first is 1 only when the value is
            // 1, the next is 1 only when it is 2, and any other value, 0 included, gives 0 in
            // both. So C00701 = 2 yields 0 then 1.
            if(getDoubleValue("C00701") == 1)
                vecValori.addElement(new Double(1));
            else
                vecValori.addElement(new Double(0));
            if(getDoubleValue("C00701") == 2)
                vecValori.addElement(new Double(1));
            else
                vecValori.addElement(new Double(0));
            // After the two C00701 indicators the plain copies resume with C00801, C01301 and
            // C01401.
            vecValori.addElement(new Double(getDoubleValue("C00801")));
            vecValori.addElement(new Double(getDoubleValue("C01301")));
            vecValori.addElement(new Double(getDoubleValue("C01401")));
            // C01501 becomes a single flag: exactly 1 gives 1.0, and any other value, such as 2,
            // gives 0.0.
            if(getDoubleValue("C01501") == 1)
                vecValori.addElement(new Double(1));
            else
                vecValori.addElement(new Double(0));
            // One flag merges four fields: it is 1 when C01601 or C01701 equals 1, or when C02801
            // plus C02901 is positive. For example C01601 = 0, C01701 = 0, C02801 = 0 and C02901 =
            // 3 give 1, while a negative C02801 can cancel a positive C02901 and give 0.
            if(getDoubleValue("C01601") == 1 || getDoubleValue("C01701") == 1 || getDoubleValue("C02801") + getDoubleValue("C02901") > 0)
                vecValori.addElement(new Double(1));
            else
                vecValori.addElement(new Double(0));
            // The rest of the C block, from C03001 to C05501, is copied as read; codes absent from
            // the sequence are simply not part of this vector.
            vecValori.addElement(new Double(getDoubleValue("C03001")));
            vecValori.addElement(new Double(getDoubleValue("C03201")));
            vecValori.addElement(new Double(getDoubleValue("C03301")));
            vecValori.addElement(new Double(getDoubleValue("C03401")));
            vecValori.addElement(new Double(getDoubleValue("C03501")));
            vecValori.addElement(new Double(getDoubleValue("C03601")));
            vecValori.addElement(new Double(getDoubleValue("C03701")));
            vecValori.addElement(new Double(getDoubleValue("C03901")));
            vecValori.addElement(new Double(getDoubleValue("C04201")));
            vecValori.addElement(new Double(getDoubleValue("C04301")));
            vecValori.addElement(new Double(getDoubleValue("C04401")));
            vecValori.addElement(new Double(getDoubleValue("C04501")));
            vecValori.addElement(new Double(getDoubleValue("C04601")));
            vecValori.addElement(new Double(getDoubleValue("C04701")));
            vecValori.addElement(new Double(getDoubleValue("C05001")));
            vecValori.addElement(new Double(getDoubleValue("C05101")));
            vecValori.addElement(new Double(getDoubleValue("C05301")));
            vecValori.addElement(new Double(getDoubleValue("C05401")));
            vecValori.addElement(new Double(getDoubleValue("C05501")));
            // The D block follows as plain values. For several rows both the 01 and 02 columns
            // become separate elements, for example D03101 then D03102, while other rows
            // contribute only one column.
            vecValori.addElement(new Double(getDoubleValue("D00101")));
            vecValori.addElement(new Double(getDoubleValue("D00201")));
            vecValori.addElement(new Double(getDoubleValue("D00301")));
            vecValori.addElement(new Double(getDoubleValue("D00501")));
            vecValori.addElement(new Double(getDoubleValue("D00601")));
            vecValori.addElement(new Double(getDoubleValue("D00801")));
            vecValori.addElement(new Double(getDoubleValue("D00901")));
            vecValori.addElement(new Double(getDoubleValue("D01001")));
            vecValori.addElement(new Double(getDoubleValue("D01401")));
            vecValori.addElement(new Double(getDoubleValue("D01601")));
            vecValori.addElement(new Double(getDoubleValue("D01701")));
            vecValori.addElement(new Double(getDoubleValue("D01801")));
            vecValori.addElement(new Double(getDoubleValue("D01901")));
            vecValori.addElement(new Double(getDoubleValue("D02001")));
            vecValori.addElement(new Double(getDoubleValue("D02101")));
            vecValori.addElement(new Double(getDoubleValue("D02301")));
            vecValori.addElement(new Double(getDoubleValue("D02401")));
            vecValori.addElement(new Double(getDoubleValue("D02501")));
            vecValori.addElement(new Double(getDoubleValue("D02701")));
            vecValori.addElement(new Double(getDoubleValue("D02901")));
            vecValori.addElement(new Double(getDoubleValue("D03101")));
            vecValori.addElement(new Double(getDoubleValue("D03102")));
            vecValori.addElement(new Double(getDoubleValue("D03201")));
            vecValori.addElement(new Double(getDoubleValue("D03302")));
            vecValori.addElement(new Double(getDoubleValue("D03401")));
            vecValori.addElement(new Double(getDoubleValue("D03402")));
            vecValori.addElement(new Double(getDoubleValue("D03501")));
            vecValori.addElement(new Double(getDoubleValue("D03502")));
            vecValori.addElement(new Double(getDoubleValue("D03601")));
            vecValori.addElement(new Double(getDoubleValue("D03602")));
            vecValori.addElement(new Double(getDoubleValue("D03702")));
            vecValori.addElement(new Double(getDoubleValue("D03801")));
            vecValori.addElement(new Double(getDoubleValue("D03802")));
            vecValori.addElement(new Double(getDoubleValue("D03901")));
            vecValori.addElement(new Double(getDoubleValue("D03902")));
            vecValori.addElement(new Double(getDoubleValue("D04001")));
            vecValori.addElement(new Double(getDoubleValue("D04002")));
            vecValori.addElement(new Double(getDoubleValue("D04101")));
            vecValori.addElement(new Double(getDoubleValue("D04102")));
            vecValori.addElement(new Double(getDoubleValue("D04201")));
            vecValori.addElement(new Double(getDoubleValue("D04202")));
            vecValori.addElement(new Double(getDoubleValue("D04301")));
            vecValori.addElement(new Double(getDoubleValue("D04302")));
            vecValori.addElement(new Double(getDoubleValue("D04402")));
            vecValori.addElement(new Double(getDoubleValue("D04501")));
            vecValori.addElement(new Double(getDoubleValue("D04601")));
            vecValori.addElement(new Double(getDoubleValue("D04902")));
            vecValori.addElement(new Double(getDoubleValue("D05001")));
            vecValori.addElement(new Double(getDoubleValue("D05002")));
            vecValori.addElement(new Double(getDoubleValue("D05101")));
            vecValori.addElement(new Double(getDoubleValue("D05201")));
            vecValori.addElement(new Double(getDoubleValue("D05202")));
            vecValori.addElement(new Double(getDoubleValue("D05301")));
            vecValori.addElement(new Double(getDoubleValue("D05302")));
            vecValori.addElement(new Double(getDoubleValue("D05401")));
            vecValori.addElement(new Double(getDoubleValue("D05402")));
            vecValori.addElement(new Double(getDoubleValue("D05501")));
            vecValori.addElement(new Double(getDoubleValue("D05502")));
            vecValori.addElement(new Double(getDoubleValue("D05601")));
            vecValori.addElement(new Double(getDoubleValue("D05602")));
            vecValori.addElement(new Double(getDoubleValue("D05701")));
            vecValori.addElement(new Double(getDoubleValue("D05702")));
            vecValori.addElement(new Double(getDoubleValue("D05801")));
            vecValori.addElement(new Double(getDoubleValue("D05802")));
            vecValori.addElement(new Double(getDoubleValue("D05901")));
            vecValori.addElement(new Double(getDoubleValue("D05902")));
            vecValori.addElement(new Double(getDoubleValue("D06001")));
            vecValori.addElement(new Double(getDoubleValue("D06101")));
            vecValori.addElement(new Double(getDoubleValue("D06201")));
            vecValori.addElement(new Double(getDoubleValue("D06401")));
            vecValori.addElement(new Double(getDoubleValue("D06501")));
            vecValori.addElement(new Double(getDoubleValue("D06601")));
            vecValori.addElement(new Double(getDoubleValue("D06701")));
            vecValori.addElement(new Double(getDoubleValue("D06801")));
            vecValori.addElement(new Double(getDoubleValue("D07301")));
            vecValori.addElement(new Double(getDoubleValue("D07401")));
            vecValori.addElement(new Double(getDoubleValue("D07501")));
            vecValori.addElement(new Double(getDoubleValue("D07601")));
            vecValori.addElement(new Double(getDoubleValue("D07701")));
            vecValori.addElement(new Double(getDoubleValue("D07801")));
            vecValori.addElement(new Double(getDoubleValue("D07901")));
            vecValori.addElement(new Double(getDoubleValue("D08001")));
            vecValori.addElement(new Double(getDoubleValue("D08101")));
            vecValori.addElement(new Double(getDoubleValue("D08201")));
            vecValori.addElement(new Double(getDoubleValue("D08301")));
            vecValori.addElement(new Double(getDoubleValue("D08601")));
            vecValori.addElement(new Double(getDoubleValue("D08701")));
            vecValori.addElement(new Double(getDoubleValue("D09101")));
            // The vector closes with E fields copied as read, ending with E03101.
            vecValori.addElement(new Double(getDoubleValue("E00601")));
            vecValori.addElement(new Double(getDoubleValue("E00901")));
            vecValori.addElement(new Double(getDoubleValue("E01201")));
            vecValori.addElement(new Double(getDoubleValue("E01301")));
            vecValori.addElement(new Double(getDoubleValue("E02001")));
            vecValori.addElement(new Double(getDoubleValue("E02101")));
            vecValori.addElement(new Double(getDoubleValue("E02201")));
            vecValori.addElement(new Double(getDoubleValue("E02401")));
            vecValori.addElement(new Double(getDoubleValue("E02801")));
            vecValori.addElement(new Double(getDoubleValue("E02901")));
            vecValori.addElement(new Double(getDoubleValue("E03001")));
            vecValori.addElement(new Double(getDoubleValue("E03101")));
        }
        catch(Exception eccezione)
        {
            // Failures are logged and not rethrown, so a caller cannot tell a failed run from a
            // complete one except by the size of the returned vector.
            MetodiUtili.logEccezioni(eccezione);
        }
        // Reached both after success and after a logged failure; both paths return the same vector
        // object.
        return vecValori;
    }


    /**
     * Builds the regression vector of 35 derived values while passing named raw inputs to the
     * model with setValueInAlvirexModel and addRegr. Many elements are computed from elements 0,
     * 6, 13, 15, 22 and 25 read back by index, so each base must be added before the lines that
     * read it.
     */
    @SuppressWarnings("unchecked")
    public Vector getRegressione()
    {
        // Positional result; the element numbers in the comments below are the indices that
        // elementAt reads.
        Vector vecValori = new Vector();
        try
        {
            // Reads the territorial cluster values from sd32uter.txt keyed on field B00101.
            // Element 9 of the returned array feeds elements 32 and 33, so an array shorter than
            // ten entries ends the method in the catch.
            double dClustersTerr[] = getClustersTerritoriali("sd32uter.txt",new String[]{"B00101"},true,false);
            // The cluster array goes to impostaTerrPonderata before any value is pushed to the
            // model below.
            impostaTerrPonderata(dClustersTerr);
            // calcolaAbbattimentoF12 is called once and its result kept, because it is both sent
            // to the model and stored as element 1.
            double dSpeseLavDip = calcolaAbbattimentoF12();

            // Each setValueInAlvirexModel call stores a value under a name, and the next line
            // passes getModel for that same name to addRegr. These pairs never touch vecValori, so
            // moving them does not shift vector indices.
            setValueInAlvirexModel("SpeseLavDip", dSpeseLavDip);
            addRegr(getModel("SpeseLavDip"));

            // Var1 and Var2 go only to the model, not to the vector; both fields are read again
            // later, D09201 for the productivity ratio and D02701 for element 30.
            setValueInAlvirexModel("Var1", getDoubleValue("D09201"));
            addRegr(getModel("Var1"));

            setValueInAlvirexModel("Var2", getDoubleValue("D02701"));
            addRegr(getModel("Var2"));

            // The two X fields are read once and used only to adjust element 0.
            double dX99901 = getDoubleValue("X99901");
            double dX99902 = getDoubleValue("X99902");
            // Element 0 is getCvProdCond() plus X99901 minus X99902; for instance 1000 + 50 - 20
            // gives 1030. It is the base of elements 27 to 29 and 31.
            vecValori.addElement(new Double(getCvProdCond() + dX99901 - dX99902));
            // The model receives getCvProdCond() on its own, without the X99901 and X99902
            // adjustment applied to element 0.
            setValueInAlvirexModel("CvProd", getCvProdCond());
            addRegr(getModel("CvProd"));

            // Elements 1 and 2 hold the abatement result and F01601; F01601 is also sent to the
            // model as SpeseAcqSer.
            vecValori.addElement(new Double(dSpeseLavDip));
            vecValori.addElement(new Double(getDoubleValue("F01601")));
            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
            addRegr(getModel("SpeseAcqSer"));

            // Elements 3 to 5 come from getColNew, getSociNew and getSociFam, each called with 8
            // twice, once for the vector and once for the model; vector and model agree only if
            // repeated calls return the same value.
            vecValori.addElement(new Double(getColNew(8)));
            setValueInAlvirexModel("ColNew", getColNew(8));
            addRegr(getModel("ColNew"));

            vecValori.addElement(new Double(getSociNew(8)));
            setValueInAlvirexModel("SociNewPerc", getSociNew(8));
            addRegr(getModel("SociNewPerc"));

            vecValori.addElement(new Double(getSociFam(8)));
            setValueInAlvirexModel("SociFamPerc", getSociFam(8));
            addRegr(getModel("SociFamPerc"));

            // Element 6 is the square root of F02901 when it is positive, else 0, so a zero or
            // negative F02901 never reaches Math.pow; F02901 = 400 gives 20.
            if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.5)));
            else
                vecValori.addElement(new Double(0));
            // The model gets F02901 itself under Beni, not its square root.
            setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
            addRegr(getModel("Beni"));

            // Element 7 is element 6 times the C00201 percentage: with element 6 = 20 and C00201 =
            // 25 it is 5.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * getDoubleValue("C00201") / 100));

            setValueInAlvirexModel("Var3", getDoubleValue("C00201"));
            addRegr(getModel("Var3"));

            // D09201 is read once here for the productivity ratio.
            double dD09201 = getDoubleValue("D09201");

            // dProd is D09201 times 1000 divided by F02901 and stays 0 when F02901 is not
            // positive, which avoids a division by zero; D09201 = 100 and F02901 = 400 give 250.
            double dProd = 0;
            if(getDoubleValue("F02901") > 0)
                dProd = dD09201 * 1000. / getDoubleValue("F02901");

            // Elements 8 to 11 scale element 6 by dProd over a threshold, capped at the full
            // value: below 527 it is element 6 times dProd/527, at or above it element 6 is
            // copied. With element 6 = 20 and dProd = 250 the result is about 9.49; with dProd = 0
            // it is 0.
            if(dProd < 527)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * (dProd / 527)));
            else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue()));

            // Same capping against 636, giving element 9; the next two blocks use 750 and 830 for
            // elements 10 and 11.
            if(dProd < 636)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * (dProd / 636)));
            else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue()));

            if(dProd < 750)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * (dProd / 750)));
            else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue()));

            if(dProd < 830)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * (dProd / 830)));
            else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue()));

            // Elements 12 and 13 are F02901 raised to 0.3 and 0.4, again 0 when F02901 is not
            // positive; only element 13 is read again, by element 14.
            if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.3)));
            else
                vecValori.addElement(new Double(0));

            if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.4)));
            else
                vecValori.addElement(new Double(0));

            // Element 14 applies the C00201 percentage to element 13, as element 7 does to element
            // 6.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(13)).doubleValue() * getDoubleValue("C00201") / 100));

            // Element 15, F02901 to the power 0.6, is the base for elements 16 to 21 and 33.
            if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6)));
            else
                vecValori.addElement(new Double(0));

            // Element 16 applies the C00201 percentage to element 15.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * getDoubleValue("C00201") / 100));

            // Elements 17 to 21 cap element 15 by dProd against 285, 379, 451, 550 and 407, in
            // that order; the order of the blocks, not the size of the threshold, fixes each
            // index. For dProd = 400, elements 17 and 18 equal element 15 and element 19 is
            // element 15 times 400/451.
            if(dProd < 285)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dProd / 285)));
            else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue()));

           if(dProd < 379)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dProd / 379)));
           else
              vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue()));

           if(dProd < 451)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dProd / 451)));
           else
               vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue()));

           if(dProd < 550)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dProd / 550)));
           else
               vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue()));

           // Element 21 uses 407, so with dProd = 400 it is element 15 times about 0.983.
           if(dProd < 407)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dProd / 407)));
           else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue()));

           // Element 22, F02901 to the power 0.7, is the base for elements 23 and 24.
           if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.7)));
           else
                vecValori.addElement(new Double(0));

            // Element 23 applies the C00201 percentage to element 22.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(22)).doubleValue() * getDoubleValue("C00201") / 100));

           // Element 24 caps element 22 by dProd against 600.
           if(dProd < 600)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(22)).doubleValue() * (dProd / 600)));
           else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(22)).doubleValue()));

           // Element 25, F02901 to the power 0.8, is used only as the base of element 26, which
           // caps it by dProd against 282.
           if(getDoubleValue("F02901") > 0)
                vecValori.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.8)));
           else
                vecValori.addElement(new Double(0));

           if(dProd < 282)
                vecValori.addElement(new Double(((Double)vecValori.elementAt(25)).doubleValue() * (dProd / 282)));
           else
                vecValori.addElement(new Double(((Double)vecValori.elementAt(25)).doubleValue()));

            // Elements 27 to 29 and 31 take C00801, C00401, C00501 and C00301 as percentages of
            // element 0, and each raw percentage also goes to the model as Var4 to Var7; with
            // element 0 = 1030 and C00801 = 10, element 27 is 103.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(0)).doubleValue() * getDoubleValue("C00801") / 100));

            setValueInAlvirexModel("Var4", getDoubleValue("C00801"));
            addRegr(getModel("Var4"));

            vecValori.addElement(new Double(((Double)vecValori.elementAt(0)).doubleValue() * getDoubleValue("C00401") / 100));

            setValueInAlvirexModel("Var5", getDoubleValue("C00401"));
            addRegr(getModel("Var5"));

            vecValori.addElement(new Double(((Double)vecValori.elementAt(0)).doubleValue() * getDoubleValue("C00501") / 100));

            setValueInAlvirexModel("Var6", getDoubleValue("C00501"));
            addRegr(getModel("Var6"));

           // Element 30 starts from F01201 plus F01401 minus F01301, floored at 0. Below 100,
           // D02701 divides it by the remaining share and multiplies by D02701: 50 + 10 - 20 = 40
           // with D02701 = 20 gives 40 / 80 * 20 = 10. At 100 or above that divisor would be zero
           // or negative, so the amount is multiplied by 100 instead.
           if(getDoubleValue("D02701") < 100)
                vecValori.addElement(new Double(Math.max((getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301")),0) / (100 - getDoubleValue("D02701")) * getDoubleValue("D02701")));
            else
                vecValori.addElement(new Double(Math.max((getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301")),0) * 100));

            // Element 31 is element 0 times C00301 over 100; it sits after element 30, so its
            // index is 31 even though it is built like elements 27 to 29.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(0)).doubleValue() * getDoubleValue("C00301") / 100));

            setValueInAlvirexModel("Var7", getDoubleValue("C00301"));
            addRegr(getModel("Var7"));

            // The count getUnitaLocaliCompilate returns for B00101 is raised to at least 1, so the
            // next two divisions never divide by zero; a count of 0 is treated as 1.
            double dUnitaLocali = getUnitaLocaliCompilate(new String[]{"B00101"});
            dUnitaLocali = Math.max(dUnitaLocali, 1.0);
            // Elements 32 and 33 multiply elements 6 and 15 by cluster value 9 over that unit
            // count; with element 6 = 20, dClustersTerr[9] = 0.5 and 2 units, element 32 is 5.
            vecValori.addElement(new Double(((Double)vecValori.elementAt(6)).doubleValue() * (dClustersTerr[9] / dUnitaLocali)));
            vecValori.addElement(new Double(((Double)vecValori.elementAt(15)).doubleValue() * (dClustersTerr[9] / dUnitaLocali)));
            // Element 34 reads B00401 through getSommaUnitaLocali, the same call getAD uses for
            // its element 1, and the model receives it as Var8.
            vecValori.addElement(new Double(getSommaUnitaLocali("B00401")));

            setValueInAlvirexModel("Var8", getSommaUnitaLocali("B00401"));
            addRegr(getModel("Var8"));

            // On success the method returns here with 35 elements.
            return vecValori;
        }
        catch(Exception eccezione)
        {
            // Any failure part way, such as a cluster array without index 9, is logged; values
            // already passed to the model stay there, so the model can hold inputs whose vector
            // elements were never added.
            MetodiUtili.logEccezioni(eccezione);
        }
        // After a failure the partial vector is returned, holding only the elements added before
        // the exception.
        return vecValori;
    }
}
