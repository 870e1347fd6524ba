/*
 * Holds the signature list as the server sends it: one array for each letter from A to Z, a hot
 * array and the user's own diy array. Each getter hands back the stored array itself, not a copy,
 * so a caller that changes an element changes the bean as well. A letter that the parsed data
 * leaves out stays null, so callers must check each array before reading it.
 */
package com.brirolor.expressassistant.beans;

/**
 * 签名列表: express-company names by initial letter, the hot ones and the user's own (diy).
 */
public class SignNameBean {

    /**
     * The fields A through Z have the same type and role, one array for each initial letter, and
     * their single-letter names must match the keys in the parsed data.
     */
    private String[] A;
    private String[] B;
    private String[] C;
    private String[] D;
    private String[] E;
    private String[] F;
    private String[] G;
    private String[] H;
    private String[] I;
    private String[] J;
    private String[] K;
    private String[] L;
    private String[] M;
    private String[] N;
    private String[] O;
    private String[] P;
    private String[] Q;
    private String[] R;
    private String[] S;
    private String[] T;
    private String[] U;
    private String[] V;
    private String[] W;
    private String[] X;
    private String[] Y;
    private String[] Z;
    /**
     * hot is kept apart from the lettered arrays, so a name may appear both here and under its
     * letter.
     */
    private String[] hot;
    /**
     * diy is an array here. SignNameStrBean holds diy as a plain String, for data where it is not
     * an array.
     */
    private String[] diy;

    /**
     * Returns the live array. Writing into it changes this bean for every holder of the reference.
     */
    public String[] getA() {
        return A;
    }

    public String[] getB() {
        return B;
    }

    public String[] getC() {
        return C;
    }

    public String[] getD() {
        return D;
    }

    public String[] getE() {
        return E;
    }

    public String[] getF() {
        return F;
    }

    public String[] getG() {
        return G;
    }

    public String[] getH() {
        return H;
    }

    public String[] getI() {
        return I;
    }

    public String[] getJ() {
        return J;
    }

    public String[] getK() {
        return K;
    }

    public String[] getL() {
        return L;
    }

    public String[] getM() {
        return M;
    }

    public String[] getN() {
        return N;
    }

    public String[] getO() {
        return O;
    }

    public String[] getP() {
        return P;
    }

    public String[] getQ() {
        return Q;
    }

    public String[] getR() {
        return R;
    }

    public String[] getS() {
        return S;
    }

    public String[] getT() {
        return T;
    }

    public String[] getU() {
        return U;
    }

    public String[] getV() {
        return V;
    }

    public String[] getW() {
        return W;
    }

    public String[] getX() {
        return X;
    }

    public String[] getY() {
        return Y;
    }

    public String[] getZ() {
        return Z;
    }

    public String[] getHot() {
        return hot;
    }

    public String[] getDiy() {
        return diy;
    }
}
