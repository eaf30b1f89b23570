/*
 * Rebuilds objects of thirty parcelable classes from a Parcel, one class per creator instance,
 * chosen by the int given at construction. createFromParcel and newArray switch on that same int,
 * so a creator built with a given number both reads and allocates arrays for the same class, and
 * any number outside 0 to 28 falls to the RecordList branch in both. A few classes are read
 * positionally with plain Parcel calls in a fixed order. The rest use a tagged layout: a loop runs
 * up to the bound returned by m0_2.F, reads one int header per field, dispatches on its low 16
 * bits, and leaves absent fields at their initial defaults. The static method a writes the tagged
 * layout that case 26 reads back as an EventRecord.
 */
package androidx.activity.result;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.E_2;
import androidx.fragment.app.I_2;
import androidx.fragment.app.L_2;
import androidx.fragment.app.b_2;
import androidx.fragment.app.c_2;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.datepicker.p_2;

import java.util.ArrayList;
import java.util.Objects;

import adconfig.AdDisplayOptions;

import ads.ImpressionBinderOptions;
import ads.ImpressionOptions;

import files.FileContents;

import gameinfo.FlagSet;
import gameinfo.RecentGameInfo;

import measurement.ConditionalProperty;
import measurement.EventParameters;
import measurement.EventRecord;
import measurement.ParameterBundle;
import measurement.RecordList;
import measurement.TimedEntry;
import measurement.TimestampedCount;
import measurement.UploadRecord;
import measurement.UserAttribute;

import savedgame.SavedGame;
import savedgame.SavedGameChange;
import savedgame.SavedGameContents;
import savedgame.SavedGameMetadata;

import state.EmptyState;

import util.AppFlags;

import video.CaptureCapabilities;

import view.SnapshotManager;

/**
 * One creator shared by several parcelable classes; the value of {@link #a} selects which class is read.
 */
public final class a_2 implements Parcelable.Creator {
    /**
     * Set once in the constructor and never changed; both createFromParcel and newArray switch on
     * it, so 0 to 28 each pick one class and every other value, negative ones included, selects
     * RecordList.
     */
    public final int a;

    /**
     * Accepts any int without checking; a value outside 0 to 28 is not rejected but falls to the
     * default branch of each switch.
     */
    public a_2(int type) {
        this.a = type;
    }

    /** Writes an event record in the safe-parcel layout (object header, fields 2 to 5). */
    public static void a(EventRecord event, Parcel parcel, int flags) {
        // The start value returned here is handed to finishObjectHeader at the end, so every field
        // write must sit between these two calls; fields go out in number order 2, 3, 4, 5, the
        // same numbers case 26 of createFromParcel dispatches on.
        int start = AppFlags.beginObjectHeader(parcel, 20293);
        AppFlags.writeString(parcel, 2, event.name);
        // The caller's flags are passed through for the nested params; case 26 reads field 3 back
        // with EventParameters.CREATOR.
        AppFlags.writeParcelable(parcel, 3, event.params, flags);
        AppFlags.writeString(parcel, 4, event.origin);
        long time = event.timeMillis;
        // The long is not written through a helper: a header is written for field 5 first and the
        // raw long follows it directly in the parcel.
        AppFlags.writeHeader(parcel, 5, 8);
        parcel.writeLong(time);
        AppFlags.finishObjectHeader(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // In the positional cases the parcel carries no per-field tags, so values are read
        // strictly in sequence and moving any read shifts every value after it.
        switch (this.a) {
            case 0:
                return new ActivityResult(parcel);
            case 1: {
                // The IntentSender is mandatory: if readParcelable yields null, requireNonNull
                // throws NullPointerException and no request is built.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(readParcelable);
                // Java evaluates arguments left to right, so the Intent is read after the
                // IntentSender and the two ints follow in that order; the Intent is cast without a
                // null check, so it may be null.
                return new IntentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 2:
                return new b_2(parcel);
            case 3:
                return new c_2(parcel);
            case 4: {
                // Built with the no-argument constructor and filled one field at a time: the
                // string s is read before the int t, the order the values must have in the parcel.
                E_2 info = new E_2();
                info.s = parcel.readString();
                info.t = parcel.readInt();
                return info;
            }
            case 5: {
                I_2 savedState = new I_2();
                savedState.w = null;
                savedState.x = new ArrayList<>();
                savedState.y = new ArrayList<>();
                // Each of the eight fields is then read in the fixed order s, t, u, v, w, x, y, z;
                // with no tags to locate a value, this order is the only thing that pairs each
                // value with its field.
                savedState.s = parcel.createStringArrayList();
                savedState.t = parcel.createStringArrayList();
                // u is an array built with b_2.CREATOR, while y and z are lists built with
                // c_2.CREATOR and E_2.CREATOR, the same classes that cases 2, 3 and 4 produce.
                savedState.u = parcel.createTypedArray(b_2.CREATOR);
                savedState.v = parcel.readInt();
                savedState.w = parcel.readString();
                savedState.x = parcel.createStringArrayList();
                savedState.y = parcel.createTypedArrayList(c_2.CREATOR);
                savedState.z = parcel.createTypedArrayList(E_2.CREATOR);
                return savedState;
            }
            case 6:
                return new L_2(parcel);
            case 7: {
                // The value from m0_2.F is the bound the loop reads up to; fields are taken in
                // whatever order they appear, and a field that never appears leaves its local at
                // null or 0.
                int end = m0_2.F(parcel);
                String firstText = null;
                String secondText = null;
                Uri firstUri = null;
                Uri secondUri = null;
                Uri thirdUri = null;
                long timestamp = 0;
                // The loop stops only when dataPosition reaches end, so every branch, the default
                // included, has to move the parcel position forward.
                while (parcel.dataPosition() < end) {
                    // The full int is kept in header and passed to each reader along with the
                    // parcel; only its low 16 bits choose the branch.
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field number; for example a
                    // header of 0x00080003 becomes 3 and selects the timestamp branch.
                    switch ((char) header) {
                        case 1:
                            firstText = m0_2.k(parcel, header);
                            break;
                        case 2:
                            secondText = m0_2.k(parcel, header);
                            break;
                        case 3:
                            timestamp = m0_2.B(parcel, header);
                            break;
                        case 4:
                            firstUri = (Uri) m0_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            secondUri = (Uri) m0_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            thirdUri = (Uri) m0_2.j(parcel, header, Uri.CREATOR);
                            break;
                        // Field numbers other than 1 to 6 go to m0_2.E and are not stored in any
                        // local.
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                // Called with the same end bound once the loop has stopped, before the object is
                // built.
                m0_2.p(parcel, end);
                // Arguments follow field numbers 1 to 6, which puts the field 3 timestamp between
                // the two strings and the three URIs.
                return new RecentGameInfo(firstText, secondText, timestamp, firstUri, secondUri, thirdUri);
            }
            case 8: {
                int end = m0_2.F(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                boolean seventhFlag = false;
                boolean eighthFlag = false;
                boolean ninthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char labels '\b' and '\t' are the values 8 and 9, so this reader accepts
                    // fields 1 to 9, one boolean each.
                    switch ((char) header) {
                        case 1:
                            firstFlag = m0_2.y(parcel, header);
                            break;
                        case 2:
                            secondFlag = m0_2.y(parcel, header);
                            break;
                        case 3:
                            thirdFlag = m0_2.y(parcel, header);
                            break;
                        case 4:
                            fourthFlag = m0_2.y(parcel, header);
                            break;
                        case 5:
                            fifthFlag = m0_2.y(parcel, header);
                            break;
                        case 6:
                            sixthFlag = m0_2.y(parcel, header);
                            break;
                        case 7:
                            seventhFlag = m0_2.y(parcel, header);
                            break;
                        case '\b':
                            eighthFlag = m0_2.y(parcel, header);
                            break;
                        case '\t':
                            ninthFlag = m0_2.y(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // A parcel with none of the nine fields still yields a FlagSet, with every flag
                // false.
                return new FlagSet(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, ninthFlag);
            }
            case 9: {
                // Three p_2 values and one e_2 value are read positionally, in the order first,
                // second, third, option, and an int follows them.
                p_2 first = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                p_2 second = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                p_2 third = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                com.google.android.material.datepicker.e_2 option = (com.google.android.material.datepicker.e_2) parcel.readParcelable(com.google.android.material.datepicker.e_2.class.getClassLoader());
                int intValue = parcel.readInt();
                // The constructor takes option before third, so argument order differs from read
                // order; the reads must keep the parcel order, not the argument order.
                return new com.google.android.material.datepicker.b_2(first, second, option, third, intValue);
            }
            case 10:
                // A single long is the only value read for this class and is passed straight to
                // the e_2 constructor.
                return new com.google.android.material.datepicker.e_2(parcel.readLong());
            case 11:
                // Arguments are evaluated left to right, so the first int read becomes the first
                // argument; the object comes from the static p_2.n rather than a constructor.
                return p_2.n(parcel.readInt(), parcel.readInt());
            case 12:
                // Reads nothing from the parcel; each call returns a new EmptyState.
                return new EmptyState();
            case 13: {
                int end = m0_2.F(parcel);
                FileContents contents = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is stored; anything else goes to m0_2.E, and a parcel without
                    // field 1 yields SavedGameContents with null contents.
                    if ((char) header != 1) {
                        m0_2.E(parcel, header);
                    } else {
                        contents = (FileContents) m0_2.j(parcel, header, FileContents.CREATOR);
                    }
                }
                m0_2.p(parcel, end);
                return new SavedGameContents(contents);
            }
            case 14: {
                int end = m0_2.F(parcel);
                SavedGameMetadata metadata = null;
                SavedGameContents contents = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Fields 1 and 3 are stored; field 2 and any other number take the default
                    // branch, and a missing field leaves metadata or contents null.
                    if (field != 1) {
                        if (field != 3) {
                            m0_2.E(parcel, header);
                        } else {
                            contents = (SavedGameContents) m0_2.j(parcel, header, SavedGameContents.CREATOR);
                        }
                    } else {
                        metadata = (SavedGameMetadata) m0_2.j(parcel, header, SavedGameMetadata.CREATOR);
                    }
                }
                m0_2.p(parcel, end);
                return new SavedGame(metadata, contents);
            }
            case 15: {
                int end = m0_2.F(parcel);
                String text = null;
                Long firstNumber = null;
                BitmapTeleporter bitmapTeleporter = null;
                Uri uri = null;
                Long secondNumber = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The nested tests cover 1, 2, 4, 5 and 6; field 3 has no branch and is
                    // handled like any unknown field.
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 4) {
                                if (field != 5) {
                                    if (field != 6) {
                                        m0_2.E(parcel, header);
                                    } else {
                                        // firstNumber and secondNumber are boxed Longs that start
                                        // as null, so when field 2 or 6 is absent the constructor
                                        // gets null rather than 0.
                                        secondNumber = m0_2.C(parcel, header);
                                    }
                                } else {
                                    bitmapTeleporter = (BitmapTeleporter) m0_2.j(parcel, header, BitmapTeleporter.CREATOR);
                                }
                            } else {
                                uri = (Uri) m0_2.j(parcel, header, Uri.CREATOR);
                            }
                        } else {
                            firstNumber = m0_2.C(parcel, header);
                        }
                    } else {
                        text = m0_2.k(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new SavedGameChange(text, firstNumber, bitmapTeleporter, uri, secondNumber);
            }
            case 16: {
                int end = m0_2.F(parcel);
                GameEntity gameEntity = null;
                PlayerEntity playerEntity = null;
                Uri uri = null;
                String fourthText = null;
                String fifthText = null;
                String thirdText = null;
                long firstTime = 0;
                long secondTime = 0;
                String firstText = null;
                String sixthText = null;
                float floatValue = 0.0f;
                String secondText = null;
                long thirdTime = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Fields 1 to 3 and 5 to 15 have branches; field 4 has none and takes the
                    // default, and the escaped labels stand for 8, 9, 10, 12 and 13.
                    switch ((char) header) {
                        case 1:
                            gameEntity = (GameEntity) m0_2.j(parcel, header, GameEntity.CREATOR);
                            break;
                        case 2:
                            playerEntity = (PlayerEntity) m0_2.j(parcel, header, PlayerEntity.CREATOR);
                            break;
                        case 3:
                            firstText = m0_2.k(parcel, header);
                            break;
                        case 5:
                            uri = (Uri) m0_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            secondText = m0_2.k(parcel, header);
                            break;
                        case 7:
                            thirdText = m0_2.k(parcel, header);
                            break;
                        case '\b':
                            fourthText = m0_2.k(parcel, header);
                            break;
                        case '\t':
                            firstTime = m0_2.B(parcel, header);
                            break;
                        case '\n':
                            secondTime = m0_2.B(parcel, header);
                            break;
                        case 11:
                            // Unlike the other field types here, the float in field 11 is not read
                            // through one helper: m0_2.O is called with the header and 4, then
                            // parcel.readFloat reads the value directly.
                            m0_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            break;
                        case '\f':
                            fifthText = m0_2.k(parcel, header);
                            break;
                        case '\r':
                            flag = m0_2.y(parcel, header);
                            break;
                        case 14:
                            thirdTime = m0_2.B(parcel, header);
                            break;
                        case 15:
                            sixthText = m0_2.k(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // The locals are named by declaration order, not field number; the constructor
                // lists them by field, e.g. firstText is field 3, uri field 5, secondText field 6
                // and thirdTime field 14.
                return new SavedGameMetadata(gameEntity, playerEntity, firstText, uri, secondText, thirdText, fourthText, firstTime, secondTime, floatValue, fifthText, flag, thirdTime, sixthText);
            }
            case 17: {
                int end = m0_2.F(parcel);
                boolean thirdFlag = false;
                boolean secondFlag = false;
                boolean firstFlag = false;
                boolean[] firstArray = null;
                boolean[] secondArray = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    if (field != 5) {
                                        m0_2.E(parcel, header);
                                    } else {
                                        // The value from m0_2.D is used as a byte length: the
                                        // start position is saved, and after createBooleanArray
                                        // the position is set to start plus that length, so the
                                        // next header is read at the end of the field whatever the
                                        // array read consumed.
                                        int size = m0_2.D(parcel, header);
                                        int dataPosition = parcel.dataPosition();
                                        // A length of 0 leaves the array null without reading, so
                                        // a zero-length field gives null rather than an empty
                                        // array.
                                        if (size == 0) {
                                            secondArray = null;
                                        } else {
                                            secondArray = parcel.createBooleanArray();
                                            parcel.setDataPosition(dataPosition + size);
                                        }
                                    }
                                } else {
                                    int size = m0_2.D(parcel, header);
                                    int dataPosition = parcel.dataPosition();
                                    if (size == 0) {
                                        firstArray = null;
                                    } else {
                                        firstArray = parcel.createBooleanArray();
                                        parcel.setDataPosition(dataPosition + size);
                                    }
                                }
                            } else {
                                thirdFlag = m0_2.y(parcel, header);
                            }
                        } else {
                            secondFlag = m0_2.y(parcel, header);
                        }
                    } else {
                        firstFlag = m0_2.y(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                // Arguments follow field numbers 1 to 5: the three flags, then the arrays from
                // fields 4 and 5.
                return new CaptureCapabilities(firstFlag, secondFlag, thirdFlag, firstArray, secondArray);
            }
            case 18: {
                // After the constructor has been given the parcel, one more byte is read at
                // whatever position it left; any non-zero byte makes expanded true, e.g. 0 gives
                // false and 1 or 2 give true.
                SnapshotManager snapshotManager = new SnapshotManager(parcel);
                snapshotManager.expanded = parcel.readByte() != 0;
                return snapshotManager;
            }
            case 19: {
                int end = m0_2.F(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is stored, so a parcel without it yields ImpressionOptions with
                    // the flag false.
                    if ((char) header != 1) {
                        m0_2.E(parcel, header);
                    } else {
                        flag = m0_2.y(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ImpressionOptions(flag);
            }
            case 20: {
                int end = m0_2.F(parcel);
                boolean flag = false;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Field 1 is a flag and fields 2 and 3 are binders from m0_2.z; a missing
                    // binder field leaves null.
                    if (field == 1) {
                        flag = m0_2.y(parcel, header);
                    } else if (field == 2) {
                        firstBinder = m0_2.z(parcel, header);
                    } else if (field != 3) {
                        m0_2.E(parcel, header);
                    } else {
                        secondBinder = m0_2.z(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ImpressionBinderOptions(flag, firstBinder, secondBinder);
            }
            case 21: {
                int end = m0_2.F(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                int intValue = 0;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                float floatValue = 0.0f;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Numbering starts at 2 here: field 1 has no branch, and the labels '\b', '\t'
                    // and '\n' are fields 8, 9 and 10.
                    switch ((char) header) {
                        case 2:
                            firstFlag = m0_2.y(parcel, header);
                            break;
                        case 3:
                            secondFlag = m0_2.y(parcel, header);
                            break;
                        case 4:
                            text = m0_2.k(parcel, header);
                            break;
                        case 5:
                            thirdFlag = m0_2.y(parcel, header);
                            break;
                        case 6:
                            m0_2.O(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            break;
                        case 7:
                            intValue = m0_2.A(parcel, header);
                            break;
                        case '\b':
                            fourthFlag = m0_2.y(parcel, header);
                            break;
                        case '\t':
                            fifthFlag = m0_2.y(parcel, header);
                            break;
                        case '\n':
                            sixthFlag = m0_2.y(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // Arguments follow field numbers 2 to 10, which puts text from field 4 third and
                // floatValue from field 6 before intValue from field 7.
                return new AdDisplayOptions(firstFlag, secondFlag, text, thirdFlag, floatValue, intValue, fourthFlag, fifthFlag, sixthFlag);
            }
            case 22: {
                int end = m0_2.F(parcel);
                long firstTime = 0;
                int intValue = 0;
                long secondTime = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                m0_2.E(parcel, header);
                            } else {
                                secondTime = m0_2.B(parcel, header);
                            }
                        } else {
                            intValue = m0_2.A(parcel, header);
                        }
                    } else {
                        firstTime = m0_2.B(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                // The constructor takes the int from field 2 first, then the longs from fields 1
                // and 3; any missing field gives 0.
                return new TimestampedCount(intValue, firstTime, secondTime);
            }
            case 23: {
                int end = m0_2.F(parcel);
                String firstText = null;
                String secondText = null;
                UserAttribute attribute = null;
                String thirdText = null;
                EventRecord firstEvent = null;
                EventRecord secondEvent = null;
                EventRecord thirdEvent = null;
                long firstTime = 0;
                long secondTime = 0;
                long thirdTime = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Fields 2 to 12 each have a branch, with '\b', '\t', '\n' and '\f' standing
                    // for 8, 9, 10 and 12; three fields are nested EventRecord values, the class
                    // case 26 builds.
                    switch ((char) header) {
                        case 2:
                            firstText = m0_2.k(parcel, header);
                            break;
                        case 3:
                            secondText = m0_2.k(parcel, header);
                            break;
                        case 4:
                            attribute = (UserAttribute) m0_2.j(parcel, header, UserAttribute.CREATOR);
                            break;
                        case 5:
                            firstTime = m0_2.B(parcel, header);
                            break;
                        case 6:
                            flag = m0_2.y(parcel, header);
                            break;
                        case 7:
                            thirdText = m0_2.k(parcel, header);
                            break;
                        case '\b':
                            firstEvent = (EventRecord) m0_2.j(parcel, header, EventRecord.CREATOR);
                            break;
                        case '\t':
                            secondTime = m0_2.B(parcel, header);
                            break;
                        case '\n':
                            secondEvent = (EventRecord) m0_2.j(parcel, header, EventRecord.CREATOR);
                            break;
                        case 11:
                            thirdTime = m0_2.B(parcel, header);
                            break;
                        case '\f':
                            thirdEvent = (EventRecord) m0_2.j(parcel, header, EventRecord.CREATOR);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // Arguments run in field order 2 to 12, so strings, the attribute, timestamps, the
                // flag and the three EventRecord values alternate as their numbers do.
                return new ConditionalProperty(firstText, secondText, attribute, firstTime, flag, thirdText, firstEvent, secondTime, secondEvent, thirdTime, thirdEvent);
            }
            case 24: {
                int end = m0_2.F(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is read as a Bundle; case 25 reads its Bundle from field 2, so
                    // a ParameterBundle layout and an EventParameters layout are not
                    // interchangeable.
                    if ((char) header != 1) {
                        m0_2.E(parcel, header);
                    } else {
                        bundle = m0_2.g(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new ParameterBundle(bundle);
            }
            case 25: {
                int end = m0_2.F(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Field 2, not 1, holds the Bundle here; a Bundle sent as field 1 would take
                    // the default branch and leave bundle null.
                    if ((char) header != 2) {
                        m0_2.E(parcel, header);
                    } else {
                        bundle = m0_2.g(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new EventParameters(bundle);
            }
            case 26: {
                int end = m0_2.F(parcel);
                long time = 0;
                String firstText = null;
                EventParameters params = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Field 1 has no branch; fields 2 to 5 are the ones the static a method
                    // writes: name, params, origin, then the time.
                    if (field != 2) {
                        if (field == 3) {
                            params = (EventParameters) m0_2.j(parcel, header, EventParameters.CREATOR);
                        } else if (field == 4) {
                            secondText = m0_2.k(parcel, header);
                        } else if (field != 5) {
                            m0_2.E(parcel, header);
                        } else {
                            time = m0_2.B(parcel, header);
                        }
                    } else {
                        firstText = m0_2.k(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                // A parcel missing field 5 yields an EventRecord with time 0, and missing strings
                // or params stay null.
                return new EventRecord(firstText, params, secondText, time);
            }
            case 27: {
                int end = m0_2.F(parcel);
                int intValue = 0;
                long time = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                m0_2.E(parcel, header);
                            } else {
                                intValue = m0_2.A(parcel, header);
                            }
                        } else {
                            time = m0_2.B(parcel, header);
                        }
                    } else {
                        text = m0_2.k(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                // The constructor takes the fields in reverse: the int from field 3, the long from
                // field 2, then the string from field 1.
                return new TimedEntry(intValue, time, text);
            }
            case 28: {
                int end = m0_2.F(parcel);
                byte[] bytes = null;
                Bundle bundle = null;
                String firstText = null;
                String secondText = null;
                long firstTime = 0;
                long secondTime = 0;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Seven fields, numbered 1 to 7, each go to one local; field 2 is a byte array
                    // from m0_2.h and field 4 a Bundle from m0_2.g.
                    switch ((char) header) {
                        case 1:
                            firstTime = m0_2.B(parcel, header);
                            break;
                        case 2:
                            bytes = m0_2.h(parcel, header);
                            break;
                        case 3:
                            firstText = m0_2.k(parcel, header);
                            break;
                        case 4:
                            bundle = m0_2.g(parcel, header);
                            break;
                        case 5:
                            intValue = m0_2.A(parcel, header);
                            break;
                        case 6:
                            secondTime = m0_2.B(parcel, header);
                            break;
                        case 7:
                            secondText = m0_2.k(parcel, header);
                            break;
                        default:
                            m0_2.E(parcel, header);
                            break;
                    }
                }
                m0_2.p(parcel, end);
                // Arguments follow field numbers 1 to 7, so the long from field 1 comes first and
                // the string from field 7 last.
                return new UploadRecord(firstTime, bytes, firstText, bundle, intValue, secondTime, secondText);
            }
            // Every value of a outside 0 to 28 lands here, so an unexpected number reads the
            // RecordList layout instead of failing.
            default: {
                int end = m0_2.F(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        m0_2.E(parcel, header);
                    } else {
                        // The list from field 1 is kept as a raw ArrayList; without field 1 the
                        // RecordList gets null.
                        list = m0_2.i(parcel, header);
                    }
                }
                m0_2.p(parcel, end);
                return new RecordList(list);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Keeps the same number-to-class mapping as createFromParcel, so arrays hold the type that
        // method returns for the same number; the default again gives RecordList.
        switch (this.a) {
            case 0:
                // size goes straight into the array creation, so a negative size throws
                // NegativeArraySizeException in every branch.
                return new ActivityResult[size];
            case 1:
                return new IntentSenderRequest[size];
            case 2:
                return new b_2[size];
            case 3:
                return new c_2[size];
            case 4:
                return new E_2[size];
            case 5:
                return new I_2[size];
            case 6:
                return new L_2[size];
            case 7:
                return new RecentGameInfo[size];
            case 8:
                return new FlagSet[size];
            case 9:
                return new com.google.android.material.datepicker.b_2[size];
            case 10:
                return new com.google.android.material.datepicker.e_2[size];
            case 11:
                return new p_2[size];
            case 12:
                return new EmptyState[size];
            case 13:
                return new SavedGameContents[size];
            case 14:
                return new SavedGame[size];
            case 15:
                return new SavedGameChange[size];
            case 16:
                return new SavedGameMetadata[size];
            case 17:
                return new CaptureCapabilities[size];
            case 18:
                return new SnapshotManager[size];
            case 19:
                return new ImpressionOptions[size];
            case 20:
                return new ImpressionBinderOptions[size];
            case 21:
                return new AdDisplayOptions[size];
            case 22:
                return new TimestampedCount[size];
            case 23:
                return new ConditionalProperty[size];
            case 24:
                return new ParameterBundle[size];
            case 25:
                return new EventParameters[size];
            case 26:
                return new EventRecord[size];
            case 27:
                return new TimedEntry[size];
            case 28:
                return new UploadRecord[size];
            default:
                return new RecordList[size];
        }
    }
}
