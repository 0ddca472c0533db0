/*
 * Lists the filter kinds as int constants 0 to 31 and ties them to the FilterType annotation, so
 * int parameters marked with it accept only these values.
 */
package hr.talronor.warehouse.filters;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Besides the constants, the single constructor takes a FilterType value and keeps nothing.
 */
public class FilterAnotation {

    /**
     * SOURCE retention drops the annotation from compiled classes: the check happens only while
     * compiling and linting, and at run time these are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ EMPTY,IZDATNICA,ZAHTJEVNICA,PRONALOG,LAGER,ZAMJSPREMNIKA,DMSODOBRAVANJE,ASSNALOG,PILANA,
            OSIZDANO,PREDATNICA,RAZREZPILANA,TRUPCIPLOCICE,POVRATNICA,OTPREMNICE,RACUNI,
            OBRADATRUPACA,MONTAZARN,IZLAZTRUPACA,EVPRISUTNOSTI,PREDKALKULACIJA,KALKULACIJA,
            POVRATDOBAVLJACU,ARTIKLI,INTERNA_NARUDZBA,LAGER_INTERNA_NARUDZBA,ULAZ_IZ_NARUDZBE,POVRAT_KUPCA,LOKAL_SKLADISNICA,SPP_OTPREMNICE,SPP_MALOP,SPP_POV_DOB })
    public @interface FilterType {}
    /**
     * Values run without gaps from 0 to 31. A new kind needs both a constant and an entry in the
     * IntDef list above, or lint reports it wherever an annotated parameter receives it.
     */
    public static final int EMPTY=0;
    public static final int IZDATNICA=1;
    public static final int ZAHTJEVNICA=2;
    public static final int PRONALOG=3;
    public static final int LAGER=4;
    public static final int  ZAMJSPREMNIKA=5;
    public static final int DMSODOBRAVANJE=6;
    public static final int ASSNALOG=7;
    public static final int  PILANA=8;
    public static final int OSIZDANO=9;
    public static final int PREDATNICA=10;
    public static final int RAZREZPILANA=11;
    public static final int TRUPCIPLOCICE=12;
    public static final int POVRATNICA=13;
    public static final int OTPREMNICE=14;
    public static final int RACUNI=15;
    public static final int OBRADATRUPACA=16;
    public static final int MONTAZARN=17;
    public static final int IZLAZTRUPACA=18;
    public static final int EVPRISUTNOSTI=19;
    public static final int PREDKALKULACIJA=20;
    public static final int KALKULACIJA=21;
    public static final int POVRATDOBAVLJACU=22;
    public static final int ARTIKLI=23;
    public static final int INTERNA_NARUDZBA=24;
    public static final int LAGER_INTERNA_NARUDZBA=25;
    public static final int ULAZ_IZ_NARUDZBE=26;
    public static final int POVRAT_KUPCA=27;
    public static final int LOKAL_SKLADISNICA=28;
    public static final int SPP_OTPREMNICE=29;
    public static final int SPP_MALOP=30;
    public static final int SPP_POV_DOB=31;

    // the filter type is accepted but not stored
    public FilterAnotation(@FilterType int filterType) {}
}
