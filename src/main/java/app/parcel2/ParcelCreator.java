/*
 * Rebuilds one of thirteen value types from a Parcel, with the instance's kind picking the type,
 * so a single class acts as the Parcelable.Creator for all of them. createFromParcel follows the
 * same pattern for every kind. It takes an end position from m0_2.F and reads int headers until
 * dataPosition reaches that position. Each header is dispatched on its low 16 bits to an m0_2
 * reader, and unmatched headers go to m0_2.E. After the loop it calls m0_2.p and passes the
 * collected values to the matching constructor. newArray uses the same kind numbering for array
 * element types, so the two switches must be changed together.
 */
package app.parcel2;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;

/**
 * Kinds 0 through 11 each have their own result type. Any other int, including negatives and 12 or
 * more, goes to FallbackInfo in both methods.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and final, so one instance always produces the same type from
     * every parcel it reads.
     */
    public final int kind;

    /**
     * No range check is done here. An out-of-range kind is accepted and only affects which default
     * branch runs later.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    // Each field header carries its field id in the low 16 bits; unknown ids are skipped.
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each branch declares its locals with Java defaults. A field id that never appears leaves
        // 0, false or null in the built object. A repeated id overwrites the earlier value, so the
        // last occurrence wins.
        switch (this.kind) {
            case 0: {
                // The value returned here bounds the loop below. The loop stops only once the
                // readers have moved dataPosition to or past it.
                int end = m0_2.F(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps just the low 16 bits. A header of 0x00050001 therefore
                    // dispatches as id 1, while the full header, upper bits included, is still
                    // passed to the reader.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.k(parcel, header);
                    } else if (fieldId != 2) {
                        m0_2.E(parcel, header);
                    } else {
                        field2 = m0_2.k(parcel, header);
                    }
                }
                // p receives the same end value once the loop has stopped, as in every branch, and
                // runs before the result object is constructed.
                m0_2.p(parcel, end);
                // Ids 1 and 2 become the first and second constructor arguments, and either is
                // null when its id is absent.
                return new StringPairInfo(field1, field2);
            }
            // Only id 2 is read, as an int, and id 1 is handled like any unrecognised id. The
            // default branch has the same layout but builds FallbackInfo instead.
            case 1: {
                int end = m0_2.F(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        m0_2.E(parcel, header);
                    } else {
                        value = m0_2.A(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new IntValueInfo(value);
            }
            // Ids 1 to 5 are read in order: an int, two strings, a nested ExtendedInfo and a
            // binder. The nested value comes through ExtendedInfo.CREATOR, so the nesting depth is
            // whatever the parcel holds.
            case 2: {
                int end = m0_2.F(parcel);
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                ExtendedInfo extendedInfo = null;
                IBinder iBinder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.A(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = m0_2.k(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = m0_2.k(parcel, header);
                    } else if (fieldId == 4) {
                        extendedInfo = (ExtendedInfo) m0_2.j(parcel, header, ExtendedInfo.CREATOR);
                    } else if (fieldId != 5) {
                        m0_2.E(parcel, header);
                    } else {
                        // Id 5 is the only field, across all kinds, read with z and stored as an
                        // IBinder rather than a Parcelable.
                        iBinder = m0_2.z(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ExtendedInfo(field1, field2, field3, extendedInfo, iBinder);
            }
            // The locals are declared in a different order from their ids, but the constructor
            // takes them by id: the ints from ids 1 and 2, then the string from id 3.
            case 3: {
                int end = m0_2.F(parcel);
                String field3 = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.A(parcel, header);
                    } else if (fieldId != 2) {
                        // Id 3 is tested only after ids 1 and 2 are ruled out, and anything left
                        // after that reaches E.
                        if (fieldId != 3) {
                            m0_2.E(parcel, header);
                        } else {
                            field3 = m0_2.k(parcel, header);
                        }
                    } else {
                        field2 = m0_2.A(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ItemDescriptor(field1, field2, field3);
            }
            // Id order 1 to 4 matches the constructor's argument order: string, int, nested
            // RequestInfo, int. The local names follow the ids, not the order of declaration.
            case 4: {
                int end = m0_2.F(parcel);
                int field2 = 0;
                String field1 = null;
                RequestInfo requestInfo = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.k(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = m0_2.A(parcel, header);
                    } else if (fieldId == 3) {
                        // The RequestInfo at id 3 is built by RequestInfo.CREATOR, and the cast
                        // assumes that creator returns a RequestInfo.
                        requestInfo = (RequestInfo) m0_2.j(parcel, header, RequestInfo.CREATOR);
                    } else if (fieldId != 4) {
                        m0_2.E(parcel, header);
                    } else {
                        field4 = m0_2.A(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ResultDescriptor(field1, field2, requestInfo, field4);
            }
            // Two ints at ids 1 and 2, passed to the constructor in id order. Both are 0 if
            // absent.
            case 5: {
                int end = m0_2.F(parcel);
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.A(parcel, header);
                    } else if (fieldId != 2) {
                        m0_2.E(parcel, header);
                    } else {
                        field2 = m0_2.A(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new IntPairInfo(field1, field2);
            }
            // Only id 15 is read. Ids 1 to 14 and every other id reach E, so a parcel that carries
            // its string under any other id gives a StringValueInfo holding null.
            case 6: {
                int end = m0_2.F(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 15) {
                        m0_2.E(parcel, header);
                    } else {
                        value = m0_2.k(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new StringValueInfo(value);
            }
            // Three booleans sit at ids 2, 3 and 4. There is no id 1 in this layout, and a header
            // with id 1 goes to E.
            case 7: {
                int end = m0_2.F(parcel);
                boolean field2 = false;
                boolean field3 = false;
                boolean field4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = m0_2.y(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = m0_2.y(parcel, header);
                    } else if (fieldId != 4) {
                        m0_2.E(parcel, header);
                    } else {
                        field4 = m0_2.y(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new FlagsInfo(field2, field3, field4);
            }
            // This is the largest layout, with ids 1 through 27, each matched by exactly one case
            // below. Longs appear at ids 2, 26 and 27, and Bundles at ids 3, 13 and 14.
            case 8: {
                int end = m0_2.F(parcel);
                int field1 = 0;
                long field2 = 0;
                Bundle field3 = null;
                int field4 = 0;
                ArrayList field5 = null;
                int field7 = 0;
                boolean field6 = false;
                boolean field8 = false;
                String field9 = null;
                StringValueInfo stringValueInfo = null;
                Location location = null;
                String field12 = null;
                Bundle field13 = null;
                Bundle field14 = null;
                ArrayList field15 = null;
                String field16 = null;
                String field17 = null;
                boolean field18 = false;
                StringPairInfo stringPairInfo = null;
                // field21 is declared before field20, but the constructor takes field20 first.
                // Argument order follows the ids, not this declaration order.
                String field21 = null;
                int field20 = 0;
                ArrayList field22 = null;
                int field23 = 0;
                String field24 = null;
                int field25 = 0;
                long field26 = 0;
                long field27 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The labels '\b', '\t', '\n', '\f' and '\r' are the char values 8, 9, 10, 12
                    // and 13. Written as integers, the cases cover 1 to 27 with no gaps.
                    switch ((char) header) {
                        case 1:
                            field1 = m0_2.A(parcel, header);
                            break;
                        case 2:
                            field2 = m0_2.B(parcel, header);
                            break;
                        case 3:
                            field3 = m0_2.g(parcel, header);
                            break;
                        case 4:
                            field4 = m0_2.A(parcel, header);
                            break;
                        case 5:
                            field5 = m0_2.m(parcel, header);
                            break;
                        case 6:
                            field6 = m0_2.y(parcel, header);
                            break;
                        case 7:
                            field7 = m0_2.A(parcel, header);
                            break;
                        case '\b':
                            field8 = m0_2.y(parcel, header);
                            break;
                        case '\t':
                            field9 = m0_2.k(parcel, header);
                            break;
                        case '\n':
                            // Nested values at ids 10, 11 and 19 are built through their types'
                            // CREATOR fields, including the platform's Location.CREATOR.
                            stringValueInfo = (StringValueInfo) m0_2.j(parcel, header, StringValueInfo.CREATOR);
                            break;
                        case 11:
                            location = (Location) m0_2.j(parcel, header, Location.CREATOR);
                            break;
                        case '\f':
                            field12 = m0_2.k(parcel, header);
                            break;
                        case '\r':
                            field13 = m0_2.g(parcel, header);
                            break;
                        case 14:
                            field14 = m0_2.g(parcel, header);
                            break;
                        case 15:
                            field15 = m0_2.m(parcel, header);
                            break;
                        case 16:
                            field16 = m0_2.k(parcel, header);
                            break;
                        case 17:
                            field17 = m0_2.k(parcel, header);
                            break;
                        case 18:
                            field18 = m0_2.y(parcel, header);
                            break;
                        case 19:
                            stringPairInfo = (StringPairInfo) m0_2.j(parcel, header, StringPairInfo.CREATOR);
                            break;
                        case 20:
                            field20 = m0_2.A(parcel, header);
                            break;
                        case 21:
                            field21 = m0_2.k(parcel, header);
                            break;
                        case 22:
                            field22 = m0_2.m(parcel, header);
                            break;
                        case 23:
                            field23 = m0_2.A(parcel, header);
                            break;
                        case 24:
                            field24 = m0_2.k(parcel, header);
                            break;
                        case 25:
                            field25 = m0_2.A(parcel, header);
                            break;
                        case 26:
                            field26 = m0_2.B(parcel, header);
                            break;
                        case 27:
                            field27 = m0_2.B(parcel, header);
                            break;
                        // Ids above 27, or id 0, fall here so that the loop keeps going through
                        // the rest of the parcel.
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // All 27 values are passed in id order, from field1 through field27, with the
                // three nested objects at positions 10, 11 and 19.
                return new RequestInfo(field1, field2, field3, field4, field5, field6, field7, field8, field9, stringValueInfo, location, field12, field13, field14, field15, field16, field17, field18, stringPairInfo, field20, field21, field22, field23, field24, field25, field26, field27);
            }
            // This layout has no id 1: ids 2 to 16 are read, and an id-1 header takes the default
            // branch. Id 8 is an array of SettingsInfo, so this type can nest instances of itself.
            case 9: {
                int end = m0_2.F(parcel);
                int field3 = 0;
                int field4 = 0;
                String field2 = null;
                int field6 = 0;
                int field7 = 0;
                boolean field5 = false;
                SettingsInfo[] settingsInfos = null;
                boolean field9 = false;
                boolean field10 = false;
                boolean field11 = false;
                boolean field12 = false;
                boolean field13 = false;
                boolean field14 = false;
                boolean field15 = false;
                boolean field16 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // As in kind 8, '\b' through '\r' here stand for ids 8 through 13.
                    switch ((char) header) {
                        case 2:
                            field2 = m0_2.k(parcel, header);
                            break;
                        case 3:
                            field3 = m0_2.A(parcel, header);
                            break;
                        case 4:
                            field4 = m0_2.A(parcel, header);
                            break;
                        case 5:
                            field5 = m0_2.y(parcel, header);
                            break;
                        case 6:
                            field6 = m0_2.A(parcel, header);
                            break;
                        case 7:
                            field7 = m0_2.A(parcel, header);
                            break;
                        case '\b':
                            // The array from n is cast to SettingsInfo[]. If id 8 is absent,
                            // settingsInfos stays null rather than becoming an empty array.
                            settingsInfos = (SettingsInfo[]) m0_2.n(parcel, header, SettingsInfo.CREATOR);
                            break;
                        case '\t':
                            field9 = m0_2.y(parcel, header);
                            break;
                        case '\n':
                            field10 = m0_2.y(parcel, header);
                            break;
                        case 11:
                            field11 = m0_2.y(parcel, header);
                            break;
                        case '\f':
                            field12 = m0_2.y(parcel, header);
                            break;
                        case '\r':
                            field13 = m0_2.y(parcel, header);
                            break;
                        case 14:
                            field14 = m0_2.y(parcel, header);
                            break;
                        case 15:
                            field15 = m0_2.y(parcel, header);
                            break;
                        case 16:
                            field16 = m0_2.y(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // Fourteen scalars and the array are passed in id order, from 2 to 16, with the
                // array in seventh position to match id 8.
                return new SettingsInfo(field2, field3, field4, field5, field6, field7, settingsInfos, field9, field10, field11, field12, field13, field14, field15, field16);
            }
            // Ids 1 and 2 are ints, id 3 is a string and id 4 is a long.
            case 10: {
                int end = m0_2.F(parcel);
                long field4 = 0;
                int field1 = 0;
                int field2 = 0;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = m0_2.A(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = m0_2.A(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = m0_2.k(parcel, header);
                    } else if (fieldId != 4) {
                        m0_2.E(parcel, header);
                    } else {
                        field4 = m0_2.B(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                // The constructor order differs from the id order: the long from id 4 is the third
                // argument and the string from id 3 is the fourth. For example, ids 1=5, 2=6,
                // 3="x", 4=9 become TimedValueInfo(5, 6, 9, "x").
                return new TimedValueInfo(field1, field2, field4, field3);
            }
            // Ids 1 to 8 hold a string, a long, a nested ExtendedInfo, a Bundle and four strings,
            // all passed in id order.
            case 11: {
                int end = m0_2.F(parcel);
                long field2 = 0;
                String field1 = null;
                ExtendedInfo extendedInfo = null;
                Bundle bundle = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = m0_2.k(parcel, header);
                            break;
                        case 2:
                            field2 = m0_2.B(parcel, header);
                            break;
                        case 3:
                            extendedInfo = (ExtendedInfo) m0_2.j(parcel, header, ExtendedInfo.CREATOR);
                            break;
                        case 4:
                            bundle = m0_2.g(parcel, header);
                            break;
                        case 5:
                            field5 = m0_2.k(parcel, header);
                            break;
                        case 6:
                            field6 = m0_2.k(parcel, header);
                            break;
                        case 7:
                            field7 = m0_2.k(parcel, header);
                            break;
                        // '\b' is id 8, the last string field of this layout.
                        case '\b':
                            field8 = m0_2.k(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // Fields absent from the parcel reach the constructor as null, or 0 for the long
                // at id 2.
                return new PurchaseInfo(field1, field2, extendedInfo, bundle, field5, field6, field7, field8);
            }
            // Any kind outside 0 to 11 lands here. It reads the same single int at id 2 as kind 1
            // but returns a FallbackInfo, so the result type differs even when the bytes are
            // identical.
            default: {
                int end = m0_2.F(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        m0_2.E(parcel, header);
                    } else {
                        value = m0_2.A(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new FallbackInfo(value);
            }
        }
    }

    /**
     * This switch has to keep the same kind-to-type mapping as createFromParcel. If they drifted
     * apart, an array would be typed differently from the objects created for that kind.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // size goes straight into array creation. Java throws NegativeArraySizeException for a
        // negative size, and 0 gives an empty array.
        switch (this.kind) {
            case 0:
                return new StringPairInfo[size];
            case 1:
                return new IntValueInfo[size];
            case 2:
                return new ExtendedInfo[size];
            case 3:
                return new ItemDescriptor[size];
            case 4:
                return new ResultDescriptor[size];
            case 5:
                return new IntPairInfo[size];
            case 6:
                return new StringValueInfo[size];
            case 7:
                return new FlagsInfo[size];
            case 8:
                return new RequestInfo[size];
            case 9:
                return new SettingsInfo[size];
            case 10:
                return new TimedValueInfo[size];
            case 11:
                return new PurchaseInfo[size];
            // This matches createFromParcel's default branch, so out-of-range kinds produce
            // FallbackInfo arrays.
            default:
                return new FallbackInfo[size];
        }
    }
}
